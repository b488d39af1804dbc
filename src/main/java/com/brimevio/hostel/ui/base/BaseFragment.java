/*
 * Sets up preferences in onCreate and closes a subclass's Realm in onDestroy. The lifecycle is
 * exposed as hooks in which restore runs before the one-time launch. Loading and toast calls go to
 * the hosting BaseActivity and are dropped once the fragment is detached. As a DataListener it
 * does nothing on every network callback except a user error, which opens SignIn.
 */
package com.brimevio.hostel.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brimevio.hostel.common.Logger;
import com.brimevio.hostel.common.SPreferences;
import com.brimevio.hostel.common.okHttpPlus.DataListener;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.ui.SignIn;

import io.realm.Realm;
import okhttp3.Request;

public abstract class BaseFragment extends Fragment implements DataListener {
    /**
     * 日志输出
     */
    protected Logger logger = Logger.getLogger();
    /**
     * Created in onCreate, so it is null before that callback.
     */
    protected SPreferences sp;
    /**
     * Never assigned here; a Realm that a subclass stores is closed and cleared in onDestroy.
     */
    protected Realm mRealm;
    /**
     * onFirstTimeLaunched是否已调用（每个实例只调用一次）
     */
    private boolean isLaunched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new SPreferences(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Savedstate exists only when the system recreates the fragment; it is restored before the
        // first-launch hook runs.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        // The flag belongs to the instance: a retained fragment whose activity is rebuilt skips
        // the hook, while a fragment recreated from saved state is a new instance and runs it
        // again.
        if (!isLaunched) {
            isLaunched = true;
            onFirstTimeLaunched();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets fragments that never opened a Realm pass; clearing the field stops
        // later code from touching a closed instance.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    /**
     * 页面首次创建完成后调用一次
     */
    protected void onFirstTimeLaunched() {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * 所在的页面，已离开页面时为null；加载框和提示都交给它显示
     */
    private BaseActivity host() {
        // getActivity() is null once detached; the cast throws ClassCastException if the host is
        // not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void startLoading() {
        if (host() != null) {
            host().startLoading();
        }
    }

    protected void stopLoading() {
        if (host() != null) {
            host().stopLoading();
        }
    }

    protected boolean isLoading() {
        return host() != null && host().isLoading();
    }

    protected void toastNifty(String msg) {
        if (host() != null) {
            host().toastNormal(msg);
        }
    }

    /**
     * Error, warning and ok toasts all look the same: each goes through toastNifty to the host's
     * normal toast.
     */
    protected void toastError(String msg) {
        toastNifty(msg);
    }

    protected void toastWarning(String msg) {
        toastNifty(msg);
    }

    protected void toastOk(String msg) {
        toastNifty(msg);
    }

    /**
     * Network callbacks do nothing unless a subclass overrides them.
     */
    @Override
    public void onBefore(Request request) {

    }

    @Override
    public void onAfter(String tag) {

    }

    @Override
    public void onError(String tag, int code, String msg) {

    }

    @Override
    public void onError(String tag, Entity response) {
    }

    /**
     * DataCallBack calls this for a reply with code 800; SignIn opens with 2 and is skipped when
     * the fragment has no activity.
     */
    @Override
    public void onUserError(String msg) {
        if (getActivity() != null) {
            SignIn.startMe(getActivity(), 2);
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {

    }
}
