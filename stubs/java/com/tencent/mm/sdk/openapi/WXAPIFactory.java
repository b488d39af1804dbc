// Stand-in for the WeChat SDK (com.tencent.mm.sdk): no WeChat here, so every payment comes back unpaid to <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // This stub always returns true without any check, while the WeChat SDK's
                // registerApp talks to the installed WeChat app and can return false.
                return true;
            }

            /**
             * A PayReq opens the app's own pay entry activity with a payment that did not go
             * through: -1 (error) when the request lacks its prepay id or sign, else -2 (cancelled).
             */
            @Override
            public boolean sendReq(BaseReq req) {
                // This stub handles only payment requests, while the WeChat SDK also sends other
                // request types, such as shared messages.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                boolean complete = pay.prepayId != null && pay.sign != null;
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_TYPE, pay.getType());
                intent.putExtra(EXTRA_ERR_CODE, complete ? -2 : -1);
                intent.putExtra(EXTRA_ERR_STR, complete ? "用户取消" : "支付参数错误");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.type = intent.getIntExtra(EXTRA_TYPE, 0);
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
