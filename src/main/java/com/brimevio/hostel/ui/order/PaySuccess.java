/*
 * Shows the outcome of a payment as a titled screen with a success or failure icon and text,
 * chosen by the intent's "isSuccess" flag. startMe packs the flag and the order uuid into the
 * bundle for the launch, and initBundleAndParams reads them back. The buttons lead back to the
 * main screen or on to the paid order's detail.
 */
package com.brimevio.hostel.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.AppManager;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.ui.base.BaseActivity;

public class PaySuccess extends BaseActivity {

    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_result)
    TextView tvResult;

    private boolean isSuccess;
    private String uuid;

    @OnClick({R.id.tv_scan_order,R.id.iv_left,R.id.tv_more})
    void click(View v){
        switch (v.getId()){
            // Closes this screen and every other one except the main screen, then opens the
            // order's detail by the uuid from the intent.
            case R.id.tv_scan_order :
                finish();
                AppManager.getAppManager().finishAllActivityWithOutMain();
                OrderDetail.startMe(getActivity(),uuid);
                break;
            // Closes everything down to the main screen without opening anything new.
            case R.id.tv_more :
                finish();
                AppManager.getAppManager().finishAllActivityWithOutMain();
                break;
            case R.id.iv_left :
                goBack();
                break;
        }
    }

    public static void startMe(Context context,boolean isSuccess,String uuid){
        Bundle bd = new Bundle();
        bd.putBoolean("isSuccess",isSuccess);
        bd.putString("uuid",uuid);
        UIHelper.IntentToOtherWithLeftAnim(context,PaySuccess.class,bd);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.order_pay_success;
    }

    @Override
    protected void initBundleAndParams() {
        // Without the extra, the screen shows success.
        isSuccess = getIntent().getBooleanExtra("isSuccess",true);
        uuid = getIntent().getStringExtra("uuid");
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("支付结果");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (isSuccess){
            UIHelper.setCompoundDrawable(tvResult,0,R.mipmap.ic_pay_success,0,0);
            tvResult.setText("支付成功");
        }else{
            UIHelper.setCompoundDrawable(tvResult,0,R.mipmap.ic_pay_fail,0,0);
            tvResult.setText("支付失败");
        }
    }

    @Override
    protected void initData() {

    }

}
