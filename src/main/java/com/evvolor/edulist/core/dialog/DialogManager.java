/*
 * Keeps a process-wide stack of open dialogs in a static field, reached through a lazily created
 * singleton; BaseDialog pushes itself on show and removes itself on dismiss. The other methods
 * find, count and close dialogs by position or by exact runtime class, so a subclass does not
 * match its parent class. Dismissing a BaseDialog also calls remove, so code that walks the stack
 * while dismissing either works on a copy or removes the entry first.
 */
package com.evvolor.edulist.core.dialog;

import android.app.Dialog;

import com.evvolor.edulist.core.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

public class DialogManager {
    private static DialogManager instance;
    private static Stack<Dialog> dialogStack = new Stack<>();
    private DialogManager() {
    }
    private List<Integer> dismissDialogsOfClassAbove(Class<?> clazz, int startIndex) {
        List<Integer> dismissingIndexes = new ArrayList<>();
        // Walks from the top down, dismissing each dialog of the class that sits above startIndex
        // and stopping at startIndex, which is left open. Example: entries of the class at 1, 3
        // and 4 with startIndex 1 dismiss 4 and then 3, and return [4, 3].
        for (int i = dialogStack.size() - 1; i >= 0; i--) {  // [4, 3, 2, 1, 0]
            Dialog dialog = dialogStack.get(i);
            if (dialog == null || !dialog.getClass().equals(clazz)) {
                continue;
            }
            // 已到达该类型最底部的弹窗，停止 dismiss，并返回
            if (i == startIndex) {
                return dismissingIndexes;
            }
            // 记录要关闭的索引，并关闭该弹窗
            dismissingIndexes.add(i);
            dialogStack.remove(i).dismiss();
        }
        return dismissingIndexes;
    }

    private void removeDismissed(List<Integer> indexes) {
        // The recorded indexes are in descending order, so this walk takes the smallest one first.
        // It stops at the first index past the current end of the stack and skips positions whose
        // dialog is still showing.
        for (int i = indexes.size() - 1; i >= 0; i--) {
            // 按记录的索引从栈中移除
            int index = indexes.get(i);
            if (index > dialogStack.size() - 1) {
                return;
            }
            Dialog dialog = dialogStack.get(index);
            if (dialog != null && dialog.isShowing()) {
                continue;
            }
            dialogStack.remove(index);
        }
    }

    private int findIndexOfClass(Class<?> clazz) {
        int index = 0;
        for (int i = dialogStack.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogStack.get(i);
            if (dialog != null && dialog.getClass().equals(clazz)) {
                // Because the walk runs downward, the last match wins, so this returns the lowest
                // index of the class, or 0 when there is no match.
                index = i;
            }
        }
        return index;
    }
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }
    public void push(Dialog dialog) {
        if (dialogStack == null) {
            dialogStack = new Stack<>();
        }
        dialogStack.add(dialog);
    }
    public Dialog getTopDialog() {
        Dialog dialog = null;
        if (dialogStack != null && dialogStack.size() > 0) {
            try {
                dialog = dialogStack.lastElement();
            } catch (NoSuchElementException e) {
                Logger.e(e.getMessage());
            }
        }
        return dialog;
    }

    /**
     * 关闭所有弹窗
     */
    public void dismissAll() {
        // Walks a copy: a BaseDialog removes itself from the stack while it is dismissed.
        for (Dialog dialog : new ArrayList<>(dialogStack)) {
            if (dialog != null) dialog.dismiss();
        }
        dialogStack.clear();
    }

    public void dismissClass(Class<?> clazz) {
        // Together, these calls close every dialog of the class above its lowest instance and
        // leave that lowest one open.
        List<Integer> indexes = dismissDialogsOfClassAbove(clazz, findIndexOfClass(clazz));
        removeDismissed(indexes);
    }

    /**
     * 关闭并移除最后一个弹窗
     */
    public void dismissLast() {
        Dialog dialog = null;
        if (dialogStack != null && dialogStack.size() > 0) {
            try {
                dialog = dialogStack.lastElement();
            } catch (NoSuchElementException e) {
                Logger.e(e.getMessage());
            }
        }
        dismissDialog(dialog);
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            remove(dialog);
            dialog.dismiss();
        }
    }

    /**
     * 根据指定的类型，关闭并移除第一个弹窗
     */
    public void dismissTop(Class<?> clazz) {
        Dialog dialog = null;
        Iterator<Dialog> iterator = dialogStack.iterator();
        // A Stack iterates from the bottom, so the oldest matching dialog is the one closed.
        while (iterator.hasNext()) {
            Dialog d = iterator.next();
            if (d != null && d.getClass().equals(clazz)) {
                dialog = d;
                break;
            }
        }
        if (dialog != null) {
            dismissDialog(dialog);
        }
    }

    /**
     * 关闭所有弹窗并清空栈，只保留指定类型的一个弹窗实例
     */
    public void dismissAllExcept(Class clazz) {
        List<Dialog> snapshot = new ArrayList<>(dialogStack);
        int stackCount = snapshot.size();
        Dialog dialog = null;
        for (int i = 0; i < stackCount; i++) {
            // Either a null entry or the last matching entry in the copy becomes the one kept.
            // Other matches are not dismissed but are dropped from the stack, and the kept value
            // is pushed back even when it is null. Example: [X1, Y, X2] dismisses Y and leaves
            // [X2].
            if (snapshot.get(i) == null || snapshot.get(i).getClass().equals(clazz)) {
                dialog = snapshot.get(i);
            } else {
                snapshot.get(i).dismiss();
            }
        }
        dialogStack.clear();
        dialogStack.add(dialog);
    }

    /**
     * 找到指定类型的弹窗实例
     */
    public Dialog findDialog(Class<?> clazz) {
        Dialog dialog = null;
        for (Dialog d: dialogStack) {
            if (d != null && d.getClass().equals(clazz)) {
                dialog = d;
                break;
            }
        }
        return dialog;
    }

    /**
     * 移除指定对象
     */
    public void remove(Dialog dialog) {
        dialogStack.remove(dialog);
    }

    /**
     * 获取当前弹窗个数
     */
    public int getDialogCount() {
        return dialogStack != null ? dialogStack.size() : 0;
    }
}
