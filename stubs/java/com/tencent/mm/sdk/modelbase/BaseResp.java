// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a request (type 5 is a payment).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    public int type;

    public int getType() {
        return type;
    }
}
