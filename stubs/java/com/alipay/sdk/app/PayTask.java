// Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): no Alipay here, so every payment comes back cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
