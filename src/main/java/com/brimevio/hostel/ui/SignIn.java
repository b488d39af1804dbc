/*
 * Sign-in screen that logs a user in with a phone number plus either a verification code or a
 * password, chosen by a checkbox. The button handlers check the phone number and post a form with
 * OkHttpUtils. Each request carries a DataCallBack tagged TAG_PHONE_CODE or TAG_LOGIN, and the
 * replies come back to onResponse or onError, which switch on that tag. A code reply stores its
 * authtoken in preferences. A login reply replaces the stored User rows in Realm, then posts a
 * RELOGIN event and closes the screen. mLoginWithPwd is shared between the checkbox handler and
 * setTvLogin and picks both the endpoint and the parameter name.
 */
package com.brimevio.hostel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TimeCount;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.info.UserInfo;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.entity.user.PhoneCode;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.ui.mine.Reset;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.realm.Realm;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class SignIn extends BaseActivity {

    /**
     * 是否使用密码登录，否则使用验证码登录
     */
    private boolean mLoginWithPwd = false;

    /**
     * These fields are left non-private because SignIn$$ViewInjector assigns them directly from
     * the same package.
     */
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.tv_phone_divider)
    View tvPhoneDivider;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.cb_login_with_pwd)
    CheckBox cbLoginWithPwd;
    @InjectView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @InjectView(R.id.tv_go_main)
    TextView tvGoMain;

    /**
     * Stores mode in the extras under "mode". REORDER_TO_FRONT brings an existing SignIn forward
     * instead of stacking a new one. The UP transition is paired with the DOWN go-back animation
     * set in initBundleAndParams. BaseActivity.onUserError calls this with mode 2.
     */
    public static synchronized void startMe(Context context, int mode) {
        Bundle bd = new Bundle();//创建Bundle对象
        bd.putInt("mode", mode);
        Intent intent = new Intent(context, SignIn.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 跳转Flag
        intent.putExtras(bd);
        context.startActivity(intent);
        UIHelper.myTransitionShow(context, UIHelper.AnimType.UP);
    }


    /**
     * Each request puts one of these tags in its DataCallBack map under "TAG_KEY", and onResponse
     * switches on it. The two tags must stay distinct.
     */
    private static final String TAG_PHONE_CODE = "tag_phone_code";
    private static final String TAG_LOGIN = "tag_login";



    @Override
    protected int getContentViewId() {
        return R.layout.login;
    }

    @Override
    protected void initBundleAndParams() {
        // Makes goBack play DOWN, which mirrors the UP transition startMe uses when the screen
        // opens.
        setGoBackAnim(UIHelper.AnimType.DOWN);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_go_main)
    void goMain() {
        goBack();
    }

    /**
     * Returns before the countdown starts if the trimmed phone fails StringUtils.isMobile.
     * Otherwise it hands the tapped view to TimeCount with arguments 60000L and 1000L, then posts
     * the phone as "mobile".
     */
    @OnClick(R.id.tv_get_code)
    public void setTvGetCode(TextView tvGetCode) {
        String phone = etPhone.getText().toString().trim();
        if (!StringUtils.isMobile(phone)) {
            toastWarning("请输入正确的手机号码");
            return;
        }
        TimeCount.timerStart(60000L, 1000L, tvGetCode, "获取验证码", "s");
        OkHttpUtils.post().url("http://hostel-api.example:8080/hostel_app/application/captcha")
                .addParams("mobile", phone)
                .build()
                .execute(new DataCallBack(PhoneCode.class, new HashMap<String, Object>(1) {{
                    put("TAG_KEY", TAG_PHONE_CODE);
                }}, this));
    }

    /**
     * Validates the phone like setTvGetCode does. The trimmed etPwd text is sent unchecked, so an
     * empty value goes out as an empty password or captcha.
     */
    @OnClick(R.id.tv_login)
    public void setTvLogin(TextView tvLogin) {
        String phone = etPhone.getText().toString().trim();
        if (!StringUtils.isMobile(phone)) {
            toastWarning("请输入正确的手机号码");
            return;
        }
        String pwd = etPwd.getText().toString().trim();
        // The authtoken from AppContext and the login name are sent in both modes. Only the url
        // and the name of the secret parameter depend on mLoginWithPwd.
        PostFormBuilder formBuilder = OkHttpUtils.post()
                .addParams("authtoken", AppContext.getInstance().getAuth())
                .addParams("loginname", phone);
        if (mLoginWithPwd) {
            formBuilder.url("https://hostel-api.example:8080/hostel_app/application/login");
            formBuilder.addParams("password", pwd);
        } else {
            formBuilder.url("https://hostel-api.example:8080/hostel_app/application/captchaLogin");
            formBuilder.addParams("captcha", pwd);
        }
        formBuilder.build()
                .execute(new DataCallBack(UserInfo.class, new HashMap<String, Object>(1) {{
                    put("TAG_KEY", TAG_LOGIN);
                }}, this));
    }

    /**
     * Clears etPwd on every toggle so text typed in one mode is not sent in the other. Password
     * mode hides the divider and the get-code button, shows forgot-password and go-main, and masks
     * the input. Code mode reverses this and switches to a numeric keyboard.
     */
    @OnCheckedChanged(R.id.cb_login_with_pwd)
    public void setTvLoginWithPwd(boolean loginWithPwd) {
        mLoginWithPwd = loginWithPwd;
        etPwd.setText("");
        if (loginWithPwd) {
            cbLoginWithPwd.setText("验证码登录");
            tvPhoneDivider.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.GONE);
            tvForgetPwd.setVisibility(View.VISIBLE);
            tvGoMain.setVisibility(View.VISIBLE);
            tvGoMain.setVisibility(View.VISIBLE);
            // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD gives a masked text
            // field.
            etPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            cbLoginWithPwd.setText("密码登录");
            tvPhoneDivider.setVisibility(View.VISIBLE);
            tvGetCode.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps these views' layout space, so the form does not
            // shift between modes.
            tvForgetPwd.setVisibility(View.INVISIBLE);
            tvGoMain.setVisibility(View.INVISIBLE);
            etPwd.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }
    }

    @OnClick(R.id.tv_forget_pwd)
    public void setTvForgetPwd(TextView tvForgetPwd) {
        // Opens the Reset screen, passing this activity as the context.
        Reset.startMeResetWithPhone(getActivity());
    }

    @Override
    public void onAfter(String tag) {

    }

    @Override
    public void onResponse(String tag, Entity response) {
        logger.d("onResponse() called with: " + "tag = [" + tag + "], response = [" + response + "]");
        // Any tag other than the two handled here is ignored.
        switch (tag) {
            case TAG_PHONE_CODE: {
                PhoneCode phoneCode = (PhoneCode) response;
                String authtoken = phoneCode.authtoken;
                // Saves the returned authtoken under "key_user_authtoken".
                sp.updateSp("key_user_authtoken", authtoken);
                break;
            }
            case TAG_LOGIN: {
                final UserInfo info = (UserInfo) response;
                // The Realm is opened on first use only; BaseActivity.onDestroy closes it.
                if (mRealm == null) {
                    mRealm = Realm.getDefaultInstance();
                }
                // Inside one transaction, all User rows are cleared and then the new data is
                // copied in, so it replaces any earlier user. The event and goBack run in
                // onSuccess, which means only after the transaction has committed.
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.clear(User.class);
                        realm.copyToRealm(info.getData());
                    }
                }, new Realm.Transaction.Callback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        EventBus.getDefault().post(new Event(Event.Type.RELOGIN));
                        goBack();
                    }
                });
                break;
            }
        }
    }

    /**
     * A transport failure with a status code shows the generic net_error text, while the Entity
     * overload below shows the server's own message.
     */
    @Override
    public void onError(String tag, int code, String msg) {
        logger.e("onError() called with: " + "tag = [" + tag + "], code = [" + code + "], msg = [" + msg + "]");
        toastError(R.string.net_error);
    }

    @Override
    public void onError(String tag, Entity response) {
        logger.e("onError() called with: " + "tag = [" + tag + "], response = [" + response + "]");
        toastError(response.getMessage());
    }


    /**
     * Overrides the base behaviour, which opens SignIn, so this screen shows the message as a
     * warning instead of launching itself.
     */
    @Override
    public void onUserError(String msg) {
        logger.e("onUserError() called with: " + "msg = [" + msg + "]");
        toastWarning(msg);
    }
}
