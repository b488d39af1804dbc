/*
 * Holds the process-wide application object: on start it stores itself as a static singleton, sets
 * the default Realm configuration and installs a shared OkHttp client with 10-second connect, read
 * and write timeouts. getAuth reads the token from the first stored Realm user and falls back to
 * the saved preference key, so the Realm setup in onCreate must run before any call to it.
 */
package com.brimevio.hostel;

import android.app.Application;

import com.brimevio.hostel.common.SPreferences;
import com.brimevio.hostel.entity.realm.User;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.OkHttpClient;

/**
 * 全局Application：初始化Realm与网络请求，提供登录凭证
 */
public class AppContext extends Application {
    /**
     * SignIn保存验证码返回的authtoken所用的key
     */
    public static final String KEY_USER_AUTHTOKEN = "key_user_authtoken";

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        OkHttpUtils.getInstance(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());
    }

    /**
     * 登录凭证：已登录时为用户的authtoken，否则为获取验证码时保存的authtoken，都没有时为""
     */
    public String getAuth() {
        String auth = null;
        // Each call opens its own Realm and closes it in finally; the token string is copied out
        // inside the try because the User object can only be read while this instance is open.
        Realm realm = Realm.getDefaultInstance();
        try {
            User user = realm.where(User.class).findFirst();
            if (user != null) {
                auth = user.getAuthtoken();
            }
        } finally {
            realm.close();
        }
        // An empty token in Realm counts as missing, so a stored user without a token still falls
        // back to the saved preference.
        if (auth == null || auth.length() == 0) {
            auth = new SPreferences(this).getSp().getString(KEY_USER_AUTHTOKEN, "");
        }
        return auth == null ? "" : auth;
    }

    /**
     * 退出登录时清除保存的authtoken
     */
    public void clearAuth() {
        // Only the preference entry is removed; a User row in Realm is left as it is, so getAuth
        // keeps returning its token while that row exists.
        new SPreferences(this).getSp().edit().remove(KEY_USER_AUTHTOKEN).apply();
    }
}
