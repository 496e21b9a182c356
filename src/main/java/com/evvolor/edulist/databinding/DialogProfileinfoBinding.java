/*
 * Binds the dialog_profileinfo layout, the largest binding in this package, with twenty-four
 * public view fields. These cover the head image, nickname, jifen_tv text, music and voice rows
 * each with a button, set layout and toggle, privacy and service texts, a version text, and
 * delete, feedback, close and two wechat-named images. inflate creates the tree. bind then
 * resolves each child id in the alphabetical order of the field names, stopping at the first one
 * that is absent. The RelativeLayout root is reused as dialogBg, and getRoot returns it for
 * display.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogProfileinfoBinding implements ViewBinding {
    /**
     * Root of the inflated tree, also stored as dialogBg. getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView deleteImg;

    /**
     * Not a separate child. bind casts the root into this field, so it has no id check and shares
     * its object with rootView.
     */
    @NonNull
    public final RelativeLayout dialogBg;

    @NonNull
    public final ImageView dialogClose;

    @NonNull
    public final ImageView feedbackImg;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final RelativeLayout headLayout;

    @NonNull
    public final TextView jifenTv;

    /**
     * Typed as plain View, so the line id may sit on any widget type.
     */
    @NonNull
    public final View line;

    @NonNull
    public final ImageView musicBtn;

    @NonNull
    public final RelativeLayout musicSetLayout;

    @NonNull
    public final ImageView musicToggle;

    @NonNull
    public final TextView musicTv;

    @NonNull
    public final TextView nicknameTv;

    @NonNull
    public final TextView privacyButton;

    @NonNull
    public final TextView serviceButton;

    @NonNull
    public final TextView soundTv;

    @NonNull
    public final RelativeLayout userLayout;

    @NonNull
    public final TextView version;

    @NonNull
    public final ImageView voiceBtn;

    @NonNull
    public final RelativeLayout voiceSetLayout;

    @NonNull
    public final ImageView voiceToggle;

    @NonNull
    public final ImageView wechatLoginIv;

    @NonNull
    public final ImageView wechatLogoutIv;

    /**
     * Private. bind is the only caller and passes the root twice, once as rootView and once as
     * dialogBg.
     */
    private DialogProfileinfoBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView deleteImg,
            @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose,
            @NonNull ImageView feedbackImg, @NonNull ImageView headIv,
            @NonNull RelativeLayout headLayout, @NonNull TextView jifenTv, @NonNull View line,
            @NonNull ImageView musicBtn, @NonNull RelativeLayout musicSetLayout,
            @NonNull ImageView musicToggle, @NonNull TextView musicTv, @NonNull TextView nicknameTv,
            @NonNull TextView privacyButton, @NonNull TextView serviceButton,
            @NonNull TextView soundTv, @NonNull RelativeLayout userLayout, @NonNull TextView version,
            @NonNull ImageView voiceBtn, @NonNull RelativeLayout voiceSetLayout,
            @NonNull ImageView voiceToggle, @NonNull ImageView wechatLoginIv,
            @NonNull ImageView wechatLogoutIv) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.deleteImg = deleteImg;
        this.dialogBg = dialogBg;
        this.dialogClose = dialogClose;
        this.feedbackImg = feedbackImg;
        this.headIv = headIv;
        this.headLayout = headLayout;
        this.jifenTv = jifenTv;
        this.line = line;
        this.musicBtn = musicBtn;
        this.musicSetLayout = musicSetLayout;
        this.musicToggle = musicToggle;
        this.musicTv = musicTv;
        this.nicknameTv = nicknameTv;
        this.privacyButton = privacyButton;
        this.serviceButton = serviceButton;
        this.soundTv = soundTv;
        this.userLayout = userLayout;
        this.version = version;
        this.voiceBtn = voiceBtn;
        this.voiceSetLayout = voiceSetLayout;
        this.voiceToggle = voiceToggle;
        this.wechatLoginIv = wechatLoginIv;
        this.wechatLogoutIv = wechatLogoutIv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfileinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ width and height attributes are not turned into
        // layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProfileinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here. Attachment follows below and needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_profileinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child still throws even though addView has
        // already put the tree into parent.
        return bind(root);
    }

    @NonNull
    public static DialogProfileinfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Every lookup stores its id before searching, so a break from any of the twenty-three
        // checks leaves the failing id for the code after the block.
        missingId: {
            // findViewById searches rootView and all its descendants and returns the first match.
            // If an id appears twice, only one of those views is bound.
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.delete_img;
            ImageView deleteImg = rootView.findViewById(id);
            if (deleteImg == null) {
                break missingId;
            }

            // This cast runs between the delete_img and dialog_close lookups. A root of another
            // type throws ClassCastException here, not the missing-view exception, and id still
            // names delete_img even though that view was found.
            RelativeLayout dialogBg = (RelativeLayout) rootView;

            id = R.id.dialog_close;
            ImageView dialogClose = rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.feedback_img;
            ImageView feedbackImg = rootView.findViewById(id);
            if (feedbackImg == null) {
                break missingId;
            }

            id = R.id.head_iv;
            ImageView headIv = rootView.findViewById(id);
            if (headIv == null) {
                break missingId;
            }

            id = R.id.head_layout;
            RelativeLayout headLayout = rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.jifen_tv;
            TextView jifenTv = rootView.findViewById(id);
            if (jifenTv == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.music_btn;
            ImageView musicBtn = rootView.findViewById(id);
            if (musicBtn == null) {
                break missingId;
            }

            // Within the music row the order is button, set layout, toggle, then music_tv. A
            // layout with music_btn but no music_set_layout stops here and never checks the
            // toggle.
            id = R.id.music_set_layout;
            RelativeLayout musicSetLayout = rootView.findViewById(id);
            if (musicSetLayout == null) {
                break missingId;
            }

            id = R.id.music_toggle;
            ImageView musicToggle = rootView.findViewById(id);
            if (musicToggle == null) {
                break missingId;
            }

            id = R.id.music_tv;
            TextView musicTv = rootView.findViewById(id);
            if (musicTv == null) {
                break missingId;
            }

            id = R.id.nickname_tv;
            TextView nicknameTv = rootView.findViewById(id);
            if (nicknameTv == null) {
                break missingId;
            }

            id = R.id.privacy_button;
            TextView privacyButton = rootView.findViewById(id);
            if (privacyButton == null) {
                break missingId;
            }

            id = R.id.service_button;
            TextView serviceButton = rootView.findViewById(id);
            if (serviceButton == null) {
                break missingId;
            }

            id = R.id.sound_tv;
            TextView soundTv = rootView.findViewById(id);
            if (soundTv == null) {
                break missingId;
            }

            id = R.id.user_layout;
            RelativeLayout userLayout = rootView.findViewById(id);
            if (userLayout == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = rootView.findViewById(id);
            if (version == null) {
                break missingId;
            }

            id = R.id.voice_btn;
            ImageView voiceBtn = rootView.findViewById(id);
            if (voiceBtn == null) {
                break missingId;
            }

            id = R.id.voice_set_layout;
            RelativeLayout voiceSetLayout = rootView.findViewById(id);
            if (voiceSetLayout == null) {
                break missingId;
            }

            id = R.id.voice_toggle;
            ImageView voiceToggle = rootView.findViewById(id);
            if (voiceToggle == null) {
                break missingId;
            }

            id = R.id.wechat_login_iv;
            ImageView wechatLoginIv = rootView.findViewById(id);
            if (wechatLoginIv == null) {
                break missingId;
            }

            // The last check. Passing it means all twenty-three lookups found a view.
            id = R.id.wechat_logout_iv;
            ImageView wechatLogoutIv = rootView.findViewById(id);
            if (wechatLogoutIv == null) {
                break missingId;
            }

            // Passes twenty-five arguments in the constructor's order: the root, then the
            // twenty-four fields. Swapping two ImageView arguments would still compile but would
            // bind the wrong views to those fields.
            return new DialogProfileinfoBinding((RelativeLayout) rootView, bottomLayout, deleteImg,
                    dialogBg, dialogClose, feedbackImg, headIv, headLayout, jifenTv, line, musicBtn,
                    musicSetLayout, musicToggle, musicTv, nicknameTv, privacyButton, serviceButton,
                    soundTv, userLayout, version, voiceBtn, voiceSetLayout, voiceToggle,
                    wechatLoginIv, wechatLogoutIv);
        }
        // getResourceName gives the full package:type/entry form, for example
        // com.evvolor.edulist:id/music_toggle. This lets the message point at the exact layout id
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException rather than returning null, so callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
