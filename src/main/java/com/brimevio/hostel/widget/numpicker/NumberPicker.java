/*
 * Wraps the platform picker so listeners receive this subclass rather than the framework type,
 * letting dialog code use it without a cast.
 */
package com.brimevio.hostel.widget.numpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字选择器：系统NumberPicker，值在两端循环（最大值再往后是最小值）；
 * 值变化回调里传的是本类，供日期、数量对话框使用
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(true);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // Each call replaces the previous listener; a null listener is wrapped too and throws
        // NullPointerException on the first change.
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
