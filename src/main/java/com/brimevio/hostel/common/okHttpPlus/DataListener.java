package com.brimevio.hostel.common.okHttpPlus;

import okhttp3.Request;

/**
 * Description: io结果返回监听 onResponse()为返回正确数据 onUserError()为用户错误（code为800的错误） onError()为系统错误
 */
public interface DataListener {
    /**
     * @param tag  回调tag
     */
    void onResponse(String tag, Entity response);

    /**用户错误
     * @param msg 错误信息
     */
    void onUserError(String msg);

    /**
     * @param response  错误信息
     */
    void onError(String tag, Entity response);

    /**
     * @param code  错误码
     * @param error 错误信息
     */
    void onError(String tag, int code, String error);

    /**
     * @param request 请求request
     */
    void onBefore(Request request);

    /**
     * @param tag 回调tag
     */
    void onAfter(String tag);
}
