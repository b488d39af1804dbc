/*
 * Response entity whose "data" string holds map-style XML text; getRequest extracts the fields
 * with replacements and splits and fills a PayReq.
 */
package com.brimevio.hostel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;

public class WechatPayReq extends Entity {
    @JSONField(name = "data")
    public String data;

    public PayReq getRequest() {

        PayReq request = null;
        HashMap<String, String> reqMap = new HashMap<>();
        try {
            // Strips the two-character sequence backslash-n, the map tags, spaces and line breaks,
            // and writes the result back into data, so a later call works on the stripped text.
            this.data = this.data.replaceAll("\\\\n", "");
            this.data = this.data.replaceAll("<map>", "");
            this.data = this.data.replaceAll("</map>", "");
            this.data = this.data.replaceAll(" ", "");
            this.data = this.data.replaceAll("\n", "");
            // An entry such as <string>k</string><string>v</string> becomes key k with value v. An
            // entry without </string> throws, and the catch turns that into a null result.
            String[] list = this.data.split("</entry><entry>");
            for (String item : list) {
                item = item.replaceAll("<string>", "");
                item = item.replaceAll("<long>", "");
                String[] itemList = item.split("</string>");
                String key = itemList[0].replace("<entry>", "");
                String value = itemList[1].replaceAll("</long>", "");
                reqMap.put(key, value);
            }
        } catch (Exception e) {
            return null;
        }
        // Keys absent from the map leave the matching PayReq fields null.
        request = new PayReq();
        request.appId = reqMap.get("appid");
        request.partnerId = reqMap.get("partnerid");
        request.prepayId = reqMap.get("prepayid");
        request.packageValue = reqMap.get("package");
        request.nonceStr = reqMap.get("noncestr");
        request.timeStamp = reqMap.get("timestamp");
        request.sign = reqMap.get("sign");
        return request;
    }
}
