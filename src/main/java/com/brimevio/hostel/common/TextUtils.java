/*
 * Two overloads chosen by the type of the last argument: an int applies a ForegroundColorSpan, a
 * float a RelativeSizeSpan.
 */
package com.brimevio.hostel.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * 文字样式工具：把一段文字追加到控件已有文字之后，并给追加文字的[start,end)加上样式
 */
public class TextUtils {

    /**
     * 追加文字，[start,end)为指定颜色
     */
    public static void setColorAndSizeSpan(TextView view, String text, int start, int end, int color) {
        SpannableString ss = new SpannableString(text);
        // start and end index into text, not into the view's existing content, and must lie within
        // text's length or setSpan throws; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading
        // over text inserted at its edges.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(ss);
    }

    /**
     * 追加文字，[start,end)按比例放大/缩小
     */
    public static void setColorAndSizeSpan(TextView view, String text, int start, int end, float proportion) {
        SpannableString ss = new SpannableString(text);
        // For example, proportion 1.5f makes the range 150% of the view's text size.
        ss.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(ss);
    }
}
