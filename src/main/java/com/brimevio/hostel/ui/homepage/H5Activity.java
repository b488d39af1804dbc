/*
 * Shows one web page in a ProgressWebView, taking the address from the "url" intent extra and
 * handing the web view, its progress bar and its title view to the base web activity before
 * loadWebView opens the address. The back icon calls goBack. initData uses url, so it depends on
 * initBundleAndParams having read the extra first.
 */
package com.brimevio.hostel.ui.homepage;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.base.BaseWebActivity;
import com.brimevio.hostel.view.ProgressWebView;

public class H5Activity extends BaseWebActivity {

    @InjectView(R.id.webview)
    ProgressWebView webview;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_center)
    TextView tvCenter;

    private String url;

    @OnClick(R.id.iv_left)
    void clickView() {
        goBack();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.common_webview;
    }

    @Override
    protected void initBundleAndParams() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setWebview(webview);
        setProgressbar(webview.getProgressbar());
        setTvCenter(tvCenter);
    }

    @Override
    protected void initData() {
        loadWebView(url);
    }
}
