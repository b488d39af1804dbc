/*
 * Holds the three views a subclass hands over. loadWebView then wires them to one WebView: first a
 * plain WebViewClient, then a chrome client that drives the bar and the title, and finally the
 * load.
 */
package com.brimevio.hostel.ui.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimevio.hostel.view.ProgressWebView;

/**
 * 网页界面的基类：子类在initView里交出WebView、进度条和标题栏，再调用loadWebView打开网址。
 * 页面在本WebView里跳转，加载进度显示在进度条上，网页标题显示在标题栏
 */
public abstract class BaseWebActivity extends BaseActivity {

    private ProgressWebView webview;
    private ProgressBar progressbar;
    private TextView tvCenter;

    /**
     * loadWebView dereferences webview, so this must be called first; the bar and the title may
     * stay unset, and their updates are then skipped.
     */
    protected void setWebview(ProgressWebView webview) {
        this.webview = webview;
    }

    protected void setProgressbar(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    protected void setTvCenter(TextView tvCenter) {
        this.tvCenter = tvCenter;
    }

    protected void loadWebView(String url) {
        // JavaScript is on for every page this loads.
        webview.getSettings().setJavaScriptEnabled(true);
        // 有WebViewClient时，点开的链接在本WebView里打开，不交给浏览器
        webview.setWebViewClient(new WebViewClient());
        // This replaces any chrome client already on the view, including the one ProgressWebView
        // sets, so progress then goes only to the bar given to setProgressbar.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    // At 100 the bar hides; any lower value shows it again, so a new page load
                    // brings it back.
                    if (newProgress == 100) {
                        progressbar.setVisibility(ProgressBar.GONE);
                    } else {
                        progressbar.setVisibility(ProgressBar.VISIBLE);
                        progressbar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tvCenter != null) {
                    tvCenter.setText(title);
                }
            }
        });
        webview.loadUrl(url);
    }
}
