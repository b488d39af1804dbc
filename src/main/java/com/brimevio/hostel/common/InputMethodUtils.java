/*
 * Shows the soft keyboard for a view after a delay, with the request posted on the view's own
 * message queue.
 */
package com.brimevio.hostel.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class InputMethodUtils {

    /**
     * 延时delay毫秒后为view弹出软键盘
     */
    public static void showInputMethod(final View view, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT marks the request as not directly user-initiated, which lets the
                // system hide the keyboard again by itself.
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delay);
    }
}
