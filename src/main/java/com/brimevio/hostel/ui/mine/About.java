/*
 * Shows a static about page. The title bar gets a fixed caption with its right button hidden, the
 * top image is sized from the screen width, and a version line is built from the installed
 * package's version name. The injected back button leaves the screen.
 */
package com.brimevio.hostel.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.ui.base.BaseActivity;

public class About extends BaseActivity {
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.iv_top)
    ImageView ivTop;

    @OnClick({R.id.iv_left})
    void click() {
        goBack();
    }

    /**
     * Display width in pixels, read once in initBundleAndParams and used only to size ivTop.
     */
    private int screenWidth;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_about_us;
    }

    @Override
    protected void initBundleAndParams() {
        screenWidth = UIHelper.getDisplayMetrics(this).widthPixels;
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("关于我们");
        // GONE removes the unused right button from layout instead of leaving an empty gap.
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Image height is three fifths of the screen width, so 1080 px wide gives 648 px high on
        // every device. screenWidth must already be set here, or the image gets zero height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 3 / 5);
        ivTop.setLayoutParams(param);
    }

    @Override
    protected void initData() {
        // versionName is read from this app's own package info, so the label follows the installed
        // build.
        String version = UIHelper.getPackageInfo(this).versionName;
        tvVersion.setText("有人家  " + version);
    }
}
