/*
 * Parses each HTTP response body with fastjson into a chosen Entity class and passes the outcome
 * to an optional DataListener. The tag is read from the params entry "TAG_KEY", and both the tag
 * and the params map are fixed at construction. The map is attached to every parsed entity, and
 * the tag goes with most listener calls. onAfter ends the listener's use.
 */
package com.brimevio.hostel.common.okHttpPlus;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/*
 *  OkHttpClient的回调，统一解析
 *  所有参数均为非必填参数，可不填直接实例化，用onResponse()获取返回bean，onError返回e
 */
public class DataCallBack<T extends Entity> extends Callback<Entity> {
    private DataListener listener;
    private Map<String, Object> callBackParams;
    private String tag = "COMMON_TAG";//用以区分回调来源的tag
    private Class callBackClazz;

    public DataCallBack(Class callBackClazz, Map<String, Object> callBackParams, DataListener listener) {
        // Null falls back to Entity.class; any class passed in must be Entity or a subclass,
        // because the parsed object is cast to Entity.
        this.callBackClazz = callBackClazz == null ? Entity.class : callBackClazz;
        if (callBackParams != null) {
            this.callBackParams = callBackParams;
            // Any object stored under "TAG_KEY" becomes the tag through toString; without it the
            // tag stays "COMMON_TAG".
            Object tagObj = callBackParams.get("TAG_KEY");
            if (tagObj != null)
                this.tag = tagObj.toString();
        } else {
            // An empty map keeps setParam from ever receiving null.
            this.callBackParams = new HashMap<>();
        }
        this.listener = listener;
    }

    public DataCallBack(Class callBackClazz) {
        this(callBackClazz, null, null);
    }

    public DataCallBack(Class callBackClazz, Map<String, Object> callBackParams) {
        this(callBackClazz, callBackParams, null);
    }

    public DataCallBack(Class callBackClazz, DataListener listener) {
        this(callBackClazz, null, listener);
    }

    public DataCallBack(Map<String, Object> callBackParams, DataListener listener) {
        this(null, callBackParams, listener);
    }

    public DataCallBack(Map<String, Object> callBackParams) {
        this(null, callBackParams, null);
    }

    public DataCallBack(DataListener listener) {
        this(null, null, listener);
    }

    public DataCallBack() {
        this(null, null, null);
    }

    @Override
    public Entity parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        // Logs the body in pieces of 3000 characters so each log entry stays short. A
        // 7500-character body gives the pieces 0-3000, 3000-6000 and 6000-7500, and everything
        // past 9000 goes out as one final piece.
        if (json.length() < 3000) {
            Log.d("OkHttp", json);
        } else if (json.length() < 6000) {
            Log.d("OkHttp", json.substring(0, 3000));
            Log.d("OkHttp", json.substring(3000, json.length()));
        } else if (json.length() < 9000) {
            Log.d("OkHttp", json.substring(0, 3000));
            Log.d("OkHttp", json.substring(3000, 6000));
            Log.d("OkHttp", json.substring(6000, json.length()));
        } else {
            Log.d("OkHttp", json.substring(0, 3000));
            Log.d("OkHttp", json.substring(3000, 6000));
            Log.d("OkHttp", json.substring(6000, 9000));
            Log.d("OkHttp", json.substring(9000, json.length()));
        }
        Entity t = (Entity) JSON.parseObject(json, callBackClazz);
        t.setParam(callBackParams);
        return t;
    }

    @Override
    public void onError(Call call, Exception e) {
        if (listener != null) {
            // -1000 marks a failure that has no parsed entity and carries only the exception
            // message.
            listener.onError(tag, -1000, e.getMessage());
        }

    }

    @Override
    public void onResponse(Entity response) {
        if (listener != null) {
            // Code 200 goes to onResponse, 800 goes to onUserError with only the message and no
            // tag, and every other code goes to onError with the whole entity.
            switch (response.getCode()) {
                case 200:
                    listener.onResponse(tag, response);
                    break;
                case 800:
                    listener.onUserError(response.getMessage());
                    break;
                default:
                    listener.onError(tag, response);
                    break;
            }

        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (listener != null) {
            listener.onBefore(request);
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if (listener != null) {
            listener.onAfter(tag);
            // Clearing the listener after onAfter drops the reference, so later callbacks on this
            // instance reach no listener.
            listener = null;
        }
    }
}
