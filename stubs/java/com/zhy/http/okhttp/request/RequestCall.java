// Stand-in for okhttputils (com.zhy.http.okhttp, 2.x before 2.6): sends a built request through
// OkHttp 3 and reports to the callback on the main thread. A status other than 2xx, a transport
// failure or a parse exception goes to onError; onAfter follows either outcome. A cancelled call
// reports nothing.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        callback.onBefore(request);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    deliver(call, callback, callback.parseNetworkResponse(response), null);
                } catch (Exception e) {
                    deliver(call, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final Call call, final Callback<T> callback, final T result, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (error == null) {
                    callback.onResponse(result);
                } else {
                    callback.onError(call, error);
                }
                callback.onAfter();
            }
        });
    }
}
