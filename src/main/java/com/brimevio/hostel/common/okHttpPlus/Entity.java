/*
 * Common base for parsed server responses carrying code and message. The fastjson annotations
 * leave param out of JSON in both directions, so parsing never fills it and serializing never
 * writes it; it is only set in code.
 */
package com.brimevio.hostel.common.okHttpPlus;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * 服务器返回数据的基类：{"code":…,"message":…,"data":…}，data由子类解析
 */
public class Entity {
    private int code;
    private String message;
    /**
     * 发起请求时DataCallBack带上的参数，回调时原样取回
     */
    private Map<String, Object> param;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @JSONField(serialize = false, deserialize = false)
    public Map<String, Object> getParam() {
        return param;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // param is left out of this text.
        return "Entity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
