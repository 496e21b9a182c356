/*
 * Binds the dialog_login_fail layout. bind looks up the background image, the change_env text, the
 * close button and the go image, then hands them with the RelativeLayout root to a private
 * constructor. Either inflate overload creates the view tree and then calls bind, so a layout
 * missing any of these ids fails at once with a NullPointerException that names it.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogLoginFailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final TextView changeEnv;

    /**
     * This is the root itself, not a child. bind casts rootView into this field, so it and getRoot
     * return one object.
     */
    @NonNull
    public final RelativeLayout dialogBg;

    @NonNull
    public final ImageView dialogClose;

    @NonNull
    public final ImageView goImg;

    private DialogLoginFailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
            @NonNull TextView changeEnv, @NonNull RelativeLayout dialogBg,
            @NonNull ImageView dialogClose, @NonNull ImageView goImg) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.changeEnv = changeEnv;
        this.dialogBg = dialogBg;
        this.dialogClose = dialogClose;
        this.goImg = goImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment happens below, and only when asked,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_login_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginFailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bg_iv;
            ImageView bgIv = rootView.findViewById(id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.change_env;
            TextView changeEnv = rootView.findViewById(id);
            if (changeEnv == null) {
                break missingId;
            }

            // This cast sits between the lookups without setting id. A root of another type throws
            // ClassCastException here, after bg_iv and change_env have already been found.
            RelativeLayout dialogBg = (RelativeLayout) rootView;

            id = R.id.dialog_close;
            ImageView dialogClose = rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.go_img;
            ImageView goImg = rootView.findViewById(id);
            if (goImg == null) {
                break missingId;
            }

            return new DialogLoginFailBinding((RelativeLayout) rootView, bgIv, changeEnv, dialogBg,
                    dialogClose, goImg);
        }
        // Only reached through a break, so id is the lookup that returned null. getResourceName
        // turns it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
