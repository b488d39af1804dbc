/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the intent to IWXAPI, which calls
 * back onResp. The screen closes after any response, or at once when the SDK does not handle the
 * intent.
 */
package com.brimevio.hostel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brimevio.hostel.entity.event.PayBack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把结果码作为PayBack发出（0为支付成功），然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the latest intent when this activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types post nothing but still close the screen.
        if (resp.getType() == 5) { //支付结果
            // errCode is posted unchanged, so subscribers decide what each code means.
            EventBus.getDefault().post(new PayBack(resp.errCode));
        }
        finish();
    }
}
