package com.brimevio.hostel.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.Logger;
import com.brimevio.hostel.common.SPreferences;
import com.brimevio.hostel.common.okHttpPlus.DataListener;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.ui.SignIn;
import com.devspark.appmsg.AppMsg;

import io.realm.Realm;
import okhttp3.Request;

public abstract class BaseFragment extends Fragment implements DataListener {
    /**
     * 日志输出
     */
    protected Logger logger = Logger.getLogger();
    protected SPreferences sp;
    protected Realm mRealm;
    protected Dialog pd;
    private AppMsg.Style style;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * onFirstTimeLaunched是否已调用（每个实例只调用一次）
     */
    private boolean isLaunched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        style = new AppMsg.Style(3000, R.color.appmsg_nify);
        sp = new SPreferences(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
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
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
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

    protected void startLoading() {
        if (getActivity() == null) {
            return;
        }
        if (pd == null) {
            pd = new Dialog(getActivity(), R.style.progress_dialog);
            pd.setContentView(R.layout.progress_dialog);
            pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        pd.setCancelable(true);
        pd.show();
    }

    protected void stopLoading() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    protected boolean isLoading() {
        return pd != null && pd.isShowing();
    }

    protected void toastNifty(String msg) {
        if (getActivity() == null) {
            return;
        }
        AppMsg.cancelAll(getActivity());
        AppMsg appMsg = AppMsg.makeText(getActivity(), msg, style);
        appMsg.setLayoutParams(getParams());
        appMsg.setAnimation(R.anim.pop_in, R.anim.pop_out);
        appMsg.show();
    }

    private FrameLayout.LayoutParams getParams() {
        if (layoutParams == null) {
            float scale = getResources().getDisplayMetrics().density;
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) (45.0F * scale + 0.5f));
        }
        return layoutParams;
    }

    protected void toastError(String msg) {
        toastNifty(msg);
    }

    protected void toastWarning(String msg) {
        toastNifty(msg);
    }

    protected void toastOk(String msg) {
        toastNifty(msg);
    }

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
        if (getActivity() != null) {
            SignIn.startMe(getActivity(), 2);
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {

    }
}
