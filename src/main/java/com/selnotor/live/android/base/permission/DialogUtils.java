/*
 * Builds and shows a two-button prompt from a fixed layout and style. The message is parsed as
 * HTML, and the optional title and button labels replace the layout's defaults only when
 * non-empty. Each button runs its callback before dismissing the dialog. The context must be an
 * Activity, since it is cast before use.
 */
package com.selnotor.live.android.base.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class DialogUtils {

    /**
     * 创建对话框
     */
    private static Dialog createDialog(Context context, int themId) {
        // Touches outside the dialog do not close it; only outside touches are blocked by this
        // setting.
        Dialog dialog = new Dialog(context, themId);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 两个按钮的弹窗
     */
    @SuppressLint("InflateParams")
    static void showTwoButtonDialog(@NonNull final Context context,
        @Nullable String title,
        @NonNull String message,
        @Nullable String leftText,
        @Nullable String rightText,
        @Nullable final TwoCallBack callBack) {
        // Showing on a finishing activity is skipped silently, so no callback fires in that case.
        if (((Activity) context).isFinishing()) {
            return;
        }
        final Dialog dialog = createDialog(context, R.style.permissionDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog_btn_two, null);
        TextView tvMsg = view.findViewById(R.id.tv_dialog_message);
        tvMsg.setText(Html.fromHtml(message));

        // A non-empty title swaps the placeholder view out for the visible title; with no title
        // the layout keeps its placeholder.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            View placeHolder = view.findViewById(R.id.placeHolder);
            tvTitle.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            TextView tvLeft = view.findViewById(R.id.tv_left);
            tvLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            TextView tvRight = view.findViewById(R.id.tv_right);
            tvRight.setText(rightText);
        }
        View rlLeftBtn = view.findViewById(R.id.rl_left);
        rlLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, and a null callback still lets either button
                // close the dialog.
                if (callBack != null) {
                    callBack.onLeftClick();
                }
                dialog.dismiss();
            }
        });

        View rlRightBtn = view.findViewById(R.id.rl_right);
        rlRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onRightClick();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 回调
     */
    interface TwoCallBack {

        void onLeftClick();

        void onRightClick();
    }

}
