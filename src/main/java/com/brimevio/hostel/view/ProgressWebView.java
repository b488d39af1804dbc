/*
 * Adds a thin horizontal ProgressBar as a child pinned at the top-left and installs a chrome
 * client that feeds it page progress. A later setWebChromeClient call replaces that client, and
 * the bar then stops moving.
 */
package com.brimevio.hostel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView，加载完成（100）时隐藏进度条
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts 3dp to pixels, rounding to nearest: at density 2.0, 3*2+0.5 = 6.5 truncates to
        // 6; at 1.5, 4.5+0.5 gives 5.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView extends AbsoluteLayout, which places the child at x=0, y=0 across the full
        // width.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressbar.setMax(100);
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }
}
