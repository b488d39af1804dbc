/*
 * Hosts three CouponFrag tabs for unused, expired and used coupons, opened either for browsing or,
 * through startMeForCoupon, for picking one. The model read from the intent decides whether the
 * right title button appears, and it is also passed into each tab's arguments. In picking mode a
 * tab or the right button calls response, which sets the chosen coupon, or null, as an OK result
 * and leaves.
 */
package com.brimevio.hostel.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.entity.info.CouponData;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CouponNew extends BaseActivity {
    @InjectView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @InjectView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @OnClick({R.id.iv_left,R.id.tv_right})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.tv_right:
                // Declining still returns RESULT_OK, but with a null CouponData extra, rather than
                // cancelling the result.
                response(null);
                break;
        }
    }



    /**
     * startMe passes no bundle, so the extra is absent and this stays 0; only startMeForCoupon
     * sets it to 1.
     */
    private int model;//0表示直接打开优惠券，1表示打开后选择优惠券并返回结果

    public static void startMe(Activity activity) {
        UIHelper.IntentToOtherWithLeftAnim(activity, CouponNew.class,null);
    }

    public static void startMeForCoupon(Activity activity,int requestCode) {
        Bundle bd = new Bundle();
        bd.putInt("model", 1);
        UIHelper.IntentToOtherWithLeftAnim(activity, CouponNew.class,bd,requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_coupon_main;
    }

    @Override
    protected void initBundleAndParams() {
        model = getIntent().getIntExtra("model",0);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("优惠券");
        if(model==1){
            tvRight.setText("不使用");
            tvRight.setVisibility(View.VISIBLE);
        }else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Tab order fixes which state each page queries. Every bundle carries the same model, so
        // all tabs treat taps alike.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        creator.add("未使用",CouponFrag.class, CouponFrag.getBundleUnused(model));
        creator.add("已过期",CouponFrag.class, CouponFrag.getBundleOverDate(model));
        creator.add("已使用",CouponFrag.class, CouponFrag.getBundleUsed(model));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),creator.create());
        homeViewpager.setOffscreenPageLimit(4);
        homeViewpager.setAdapter(adapter);
        viewpagertab.setViewPager(homeViewpager);
    }

    /**
     * Called both by the right-hand button and by a tapped row in a picking-mode tab.
     */
    public void response(CouponData data){
        logger.d("response() called with: data = [" + data + "]");
        Intent intent = new Intent();
        intent.putExtra("CouponData",data);
        setResult(RESULT_OK,intent);
        goBack();
    }
}
