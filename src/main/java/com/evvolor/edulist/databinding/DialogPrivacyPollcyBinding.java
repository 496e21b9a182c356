/*
 * Binds the dialog_privacy_pollcy layout, whose RelativeLayout root holds five text views:
 * cb_sure, content_tv, sub_xieyi, sub_yinsi and tv_sure. inflate creates the tree, and bind
 * resolves each id in that order, returning a binding only when none is missing. Unlike the other
 * dialog bindings in this package, no field aliases the root, so getRoot is the only way to reach
 * it.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogPrivacyPollcyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The lookup assigns into this type, so the view carrying cb_sure must be a TextView or a
     * subclass of it.
     */
    @NonNull
    public final TextView cbSure;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView subXieyi;

    @NonNull
    public final TextView subYinsi;

    @NonNull
    public final TextView tvSure;

    private DialogPrivacyPollcyBinding(@NonNull RelativeLayout rootView, @NonNull TextView cbSure,
            @NonNull TextView contentTv, @NonNull TextView subXieyi, @NonNull TextView subYinsi,
            @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.cbSure = cbSure;
        this.contentTv = contentTv;
        this.subXieyi = subXieyi;
        this.subYinsi = subYinsi;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyPollcyBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree. The caller must add getRoot somewhere for it to be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyPollcyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here. Adding is left to the check below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_privacy_pollcy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyPollcyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cb_sure;
            TextView cbSure = rootView.findViewById(id);
            if (cbSure == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.sub_xieyi;
            TextView subXieyi = rootView.findViewById(id);
            if (subXieyi == null) {
                break missingId;
            }

            id = R.id.sub_yinsi;
            TextView subYinsi = rootView.findViewById(id);
            if (subYinsi == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = rootView.findViewById(id);
            if (tvSure == null) {
                break missingId;
            }

            // The root is cast only here. A root that is not a RelativeLayout passes all five
            // lookups and then throws ClassCastException.
            return new DialogPrivacyPollcyBinding((RelativeLayout) rootView, cbSure, contentTv,
                    subXieyi, subYinsi, tvSure);
        }
        // id keeps the value set just before the break, so the message names the first missing
        // view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
