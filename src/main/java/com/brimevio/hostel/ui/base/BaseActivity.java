/*
 * Base for the app's activities. onCreate registers the activity with AppManager, builds
 * preferences and the layout, binds views with ButterKnife, and then calls the subclass hooks in a
 * fixed order; onDestroy undoes these steps. It also offers a reusable loading dialog, a top
 * message bar shared by every toast level, and keyboard helpers. Closing goes through goBack with
 * a configurable transition, which the back key and a delayed handler message also trigger. As a
 * DataListener it gives empty network callbacks, except onUserError, which opens SignIn in mode 2.
 */
package com.brimevio.hostel.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brimevio.hostel.AppManager;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.Logger;
import com.brimevio.hostel.common.SPreferences;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataListener;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.ui.SignIn;
import com.devspark.appmsg.AppMsg;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import okhttp3.Request;

public abstract class BaseActivity extends AppCompatActivity implements DataListener {
    /**
     * 日志输出
     */
    protected Logger logger = Logger.getLogger();
    /**
     * 页面标志位*
     */
    protected boolean isStart;
    /**
     * 页面销毁标志*
     */
    private boolean isDestroyed;
    /**
     * Created on the first startLoading call, reused after that, and dropped in onDestroy.
     */
    protected Dialog pd;
    private int statusBarHeight = 0;
    private AppMsg.Style style;
    private FrameLayout.LayoutParams layoutParams;
    protected SPreferences sp;
    protected Realm mRealm;
    /**
     * Message what 1000 is the delayed go-back. goBackDelay posts it and onDestroy removes it.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * The transition goBack() plays. It defaults to R2L and subclasses change it through
     * setGoBackAnim.
     */
    private UIHelper.AnimType anim = UIHelper.AnimType.R2L;

    protected abstract int getContentViewId();

    protected abstract void initBundleAndParams();

    protected abstract void initTitle();

    protected abstract void initView(
            Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * setContentView must come before ButterKnife.inject so the bound ids exist.
     * initBundleAndParams runs first among the hooks, so a subclass can set parameters, such as
     * SignIn's go-back animation, before initTitle, initView and initData run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        isDestroyed = false;
        // One AppMsg style with 3000 and appmsg_nify is shared by every toast method below.
        style = new AppMsg.Style(3000, R.color.appmsg_nify);
        sp = new SPreferences(this);
        setContentView(getContentViewId());
        ButterKnife.inject(this);
        initBundleAndParams();
        initTitle();
        initView(savedInstanceState);
        initData();
    }

    /**
     * Closes a Realm only if a subclass opened one. Setting isDestroyed makes later startLoading
     * calls do nothing. Removing message 1000 cancels a pending goBackDelay, and the loading
     * dialog is dismissed if it is showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
        ButterKnife.reset(this);
        isDestroyed = true;
        mHandler.removeMessages(1000);
        AppManager.getAppManager().finishActivity(this);
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    /**
     * isStart is true only between onStart and onStop, and the analytics resume and pause calls
     * follow the same pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStart = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStart = false;
        MobclickAgent.onPause(this);
    }

    /**
     * Lets subclasses and inner classes pass the activity where a Context or Activity is needed,
     * as SignIn does when opening Reset.
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * The overloads default to cancelable true and no cancel listener.
     */
    protected void startLoading(boolean cancelable) {
        startLoading(cancelable, null);
    }

    protected void startLoading(DialogInterface.OnCancelListener onCancelListener) {
        startLoading(true, onCancelListener);
    }

    protected void startLoading() {
        startLoading(true, null);
    }
    /**
     * Does nothing after onDestroy has run. The dialog gets a transparent window background once,
     * when it is created. Cancelable and the listener are set again on every call, so passing null
     * clears a listener left from an earlier call.
     */
    protected void startLoading(boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (!isDestroyed) {
            if (pd == null) {
                pd = new Dialog(this, R.style.progress_dialog);
                pd.setContentView(R.layout.progress_dialog);
                pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            pd.setCancelable(cancelable);
            pd.setOnCancelListener(onCancelListener);
            pd.show();
        }
    }

    protected void stopLoading() {
        // Dismisses the dialog but keeps the instance, so the next startLoading reuses it.
        if (pd != null) {
            pd.dismiss();
        }
    }

    protected boolean isLoading() {
        return pd != null && pd.isShowing() ? true : false;
    }

    private void toastNifty(
            final Activity context, int msgId) {
        toastNifty(context, getString(msgId));
    }

    /**
     * cancelAll removes any messages already shown or queued, so only the newest one appears.
     */
    private void toastNifty(
            final Activity context, String msg) {
        AppMsg.cancelAll(context);
        AppMsg appMsg = AppMsg.makeText(this, msg, style);
        appMsg.setLayoutParams(getMsgLayoutParams());
        appMsg.setAnimation(R.anim.pop_in,
                R.anim.pop_out);
        appMsg.show();
    }

    /**
     * Builds full-width params 45 dp tall whenever none are cached or statusBarHeight is 0. For
     * example, at density 2.0 the height is 90 px.
     */
    public FrameLayout.LayoutParams getMsgLayoutParams() {
        if (layoutParams == null || statusBarHeight == 0) {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    dip2px(45.0F));
            layoutParams.setMargins(0, 0, 0, 0);
        }
        return layoutParams;
    }

    /**
     * The error, warning, normal and ok variants all call toastNifty with the same style, so they
     * look alike.
     */
    protected void toastError(String msg) {
        toastNifty(this, msg);
    }

    protected void toastError(int msgId) {
        toastError(getString(msgId));
    }

    protected void toastWarning(String msg) {
        toastNifty(this, msg);
    }

    protected void toastWarning(int msgId) {
        toastWarning(getString(msgId));
    }

    protected void toastNormal(String msg) {
        toastNifty(this, msg);
    }

    protected void toastNormal(int msgId) {
        toastNormal(getString(msgId));
    }

    protected void toastOk(String msg) {
        toastNifty(this, msg);
    }

    protected void toastOk(int msgId) {
        toastOk(getString(msgId));
    }

    protected void hideSoftInput(View v) {
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void showSoftInput(View v) {
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE))
                .showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 延时返回用的Handler，弱引用持有页面
     */
    private static class MyHandler
            extends Handler {
        /**
         * Held weakly so a pending delayed message does not keep a finished activity in memory.
         */
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    mActivity.get().goBack();
                    break;
            }
        }
    }


    /**
     * Hides the keyboard using the decor view's window token, finishes the activity, then plays
     * the stored anim.
     */
    protected void goBack() {
        hideSoftInput(getWindow().getDecorView());
        finish();
        UIHelper.myTransitionShow(this, anim);
    }

    protected void goBackDelay(int delayMillis) {
        mHandler.sendEmptyMessageDelayed(1000, delayMillis);
    }

    protected void setGoBackAnim(UIHelper.AnimType anim) {
        this.anim = anim;
    }

    /**
     * Same as goBack() but plays the given animation once, without changing the stored anim.
     */
    protected void goBack(UIHelper.AnimType anim) {
        hideSoftInput(getWindow().getDecorView());
        finish();
        UIHelper.myTransitionShow(this, anim);
    }

    /**
     * Walks the tree recursively and changes only leaf views. Leaves tagged with the reset_tag
     * string lose clickable and focusable but stay enabled. Every other leaf is disabled.
     * ViewGroups themselves are left unchanged.
     */
    protected void reset(
            View root) {
        if (root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                reset(parent.getChildAt(i));
            }
        } else if (root.getTag() != null
                && getString(R.string.reset_tag).equals(
                root.getTag().toString())) {
            root.setClickable(false);
            root.setFocusable(false);
        } else {
            root.setEnabled(false);
        }
    }


    /**
     * The added 0.5 rounds to the nearest pixel. For example, 45 dp at density 1.5 gives 67.5 +
     * 0.5 = 68 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * A subclass can return false to stop the back key from calling goBack.
     */
    protected boolean keyBackFinish() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // After goBack, super.onKeyDown still runs, so the platform's default back handling
        // happens as well.
        if (keyBackFinish() && keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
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

    @Override
    public void onUserError(String msg) {
        // The default reaction to a user error is to open SignIn in mode 2. SignIn overrides this
        // to show a warning instead.
        SignIn.startMe(this, 2);
    }

    @Override
    public void onResponse(String tag, Entity response) {

    }
}
