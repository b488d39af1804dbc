// Stand-in for okhttputils (com.zhy.http.okhttp, 2.x before 2.6): the request callback.
// parseNetworkResponse runs on OkHttp's thread; the others run on the main thread, onAfter last.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
