/*
 * Puts the current AppContext.getAuth token under "authtoken" into the caller's map in place,
 * overwriting any existing entry; the map must be mutable.
 */
package com.brimevio.hostel.common;

import com.brimevio.hostel.AppContext;

import java.util.Map;

/**
 * 请求公共参数
 */
public class ParamUtil {

    /**
     * 加上登录凭证authtoken后返回同一个map
     */
    public static Map<String, String> getParam(Map<String, String> params) {
        params.put("authtoken", AppContext.getInstance().getAuth());
        return params;
    }
}
