/*
 * Builds a bottom-anchored sheet dialog from dialog_multi_select with a title, up to five option
 * rows and a cancel row. Calls must run in order: construct, then build, which inflates the views
 * and creates the Dialog. Only after that come setTexts, the listener setters and show. setTexts,
 * setCancelable, setCanceledOnTouchOutside and show all use fields that only build assigns.
 * Tapping an item runs that item's listener, then dismisses; tapping cancel only dismisses.
 */
package com.evvolor.edulist.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvolor.edulist.R;

/**
 * 底部弹出的选择Dialog
 */
public class MultiSelectDialog {

    /**
     * Null until build runs, like every view field below.
     */
    private Dialog dialog;
    private TextView cancelView;
    private TextView titleView;
    private TextView item1View;
    private TextView item2View;
    private TextView item3View;
    private TextView item4View;
    private TextView item5View;
    private LinearLayout contentLayout;
    private View divider1, divider2, divider3, divider4;
    private Context context;

    /**
     * Item clicks call these with no null check, so every item left visible needs its listener set
     * before the user can tap it.
     */
    private OnItem1Listener item1Listener;
    private OnItem2Listener item2Listener;
    private OnItem3Listener item3Listener;
    private OnItem4Listener item4Listener;
    private OnItem5Listener item5Listener;

    public interface OnItem1Listener {
        void onClick();
    }

    public interface OnItem2Listener {
        void onClick();
    }

    public interface OnItem3Listener {
        void onClick();
    }

    public interface OnItem4Listener {
        void onClick();
    }

    public interface OnItem5Listener {
        void onClick();
    }

    public interface OnItem6Listener {
        void onClick();
    }

    public interface OnItem7Listener {
        void onClick();
    }

    public interface OnItem8Listener {
        void onClick();
    }

    public MultiSelectDialog(Context context) {
        this.context = context;
    }

    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    /**
     * The listener runs before dismiss. If it throws, the dialog stays open.
     */
    private void onItem1Click(View v) {
        item1Listener.onClick();
        dialog.dismiss();
    }

    private void onItem2Click(View v) {
        item2Listener.onClick();
        dialog.dismiss();
    }

    private void onItem3Click(View v) {
        item3Listener.onClick();
        dialog.dismiss();
    }

    private void onItem4Click(View v) {
        item4Listener.onClick();
        dialog.dismiss();
    }

    private void onItem5Click(View v) {
        item5Listener.onClick();
        dialog.dismiss();
    }

    public MultiSelectDialog setTexts(String title, String item1Text, String item2Text, String item3Text, String item4Text, String item5Text) {
        // Only the exact empty string hides a row. null is not equal to "", so it goes to setText
        // and the row stays visible.
        if ("".equals(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);

        // Hiding an item also hides the divider with the same number. For example, ("T", "A", "",
        // "C", "", "") keeps the title, item1 and item3, and hides item2, divider2, item4,
        // divider4 and item5.
        if ("".equals(item1Text)) {
            item1View.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else item1View.setText(item1Text);

        if ("".equals(item2Text)) {
            item2View.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        } else item2View.setText(item2Text);

        if ("".equals(item3Text)) {
            item3View.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        } else item3View.setText(item3Text);

        if ("".equals(item4Text)) {
            item4View.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        } else item4View.setText(item4Text);

        // item5 has no divider of its own, so only the text row is hidden.
        if ("".equals(item5Text)) item5View.setVisibility(View.GONE);
        else item5View.setText(item5Text);

        return this;
    }

    /**
     * Unlike setTexts, these setters return void and cannot be chained.
     */
    public void addClickItem1(OnItem1Listener item1Listener) {
        this.item1Listener = item1Listener;
    }

    public void addClickItem2(OnItem2Listener item2Listener) {
        this.item2Listener = item2Listener;
    }

    public void addClickItem3(OnItem3Listener item3Listener) {
        this.item3Listener = item3Listener;
    }

    public void addClickItem4(OnItem4Listener item4Listener) {
        this.item4Listener = item4Listener;
    }

    public void addClickItem5(OnItem5Listener item5Listener) {
        this.item5Listener = item5Listener;
    }

    public MultiSelectDialog build() {
        // Inflated with no parent; the Dialog's window hosts the view once setContentView is
        // called.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multi_select, null);

        // 取消按钮
        cancelView = view.findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        // 内容
        contentLayout = view.findViewById(R.id.ll_content);

        titleView = view.findViewById(R.id.title);

        divider1 = view.findViewById(R.id.view1);
        divider2 = view.findViewById(R.id.view2);
        divider3 = view.findViewById(R.id.view3);
        divider4 = view.findViewById(R.id.view4);

        item1View = view.findViewById(R.id.item1);
        item1View.setOnClickListener(v -> onItem1Click(v));
        item2View = view.findViewById(R.id.item2);
        item2View.setOnClickListener(v -> onItem2Click(v));
        item3View = view.findViewById(R.id.item3);
        item3View.setOnClickListener(v -> onItem3Click(v));
        item4View = view.findViewById(R.id.item4);
        item4View.setOnClickListener(v -> onItem4Click(v));
        item5View = view.findViewById(R.id.item5);
        item5View.setOnClickListener(v -> onItem5Click(v));

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // BOTTOM|LEFT pins the window to the lower edge. With the zero decor padding and the
        // MATCH_PARENT width set below, the sheet spans the full width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // The width is changed on the attributes object and written back with setAttributes so the
        // window applies it.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Only items 1, 3 and 5 have getters, and each returns null before build.
     */
    public TextView getItem1View() {
        return item1View;
    }

    public TextView getItem3View() {
        return item3View;
    }

    public TextView getItem5View() {
        return item5View;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    /**
     * Both cancel setters reach dialog directly, so they must follow build.
     */
    public MultiSelectDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MultiSelectDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the dialog built most recently; calling build again replaces the dialog and all view
     * references.
     */
    public void show() {
        dialog.show();
    }

}
