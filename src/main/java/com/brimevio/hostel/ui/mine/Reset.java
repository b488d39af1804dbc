/*
 * Activity that changes the account password from a phone number, a verification code and a new
 * password. An intent flag picks one of two modes: free entry of the phone number, or a locked
 * phone field filled from the first stored Realm User. Requesting a code posts the phone number,
 * and the token in that response is kept and sent with the later password request, so the code
 * should be requested first. Both requests report back through onResponse, told apart by the
 * TAG_KEY each callback is built with.
 */
package com.brimevio.hostel.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TimeCount;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.MyTextWatcher;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.info.UserInfo;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.entity.user.PhoneCode;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;

import java.util.HashMap;

/**
 * 我的 > 忘记密码/重置密码
 *
 */
public class Reset extends BaseActivity {

    /**
     * Intent extra that selects the mode.
     */
    private static final String KEY_RESET_WITH_OLD_PWD = "intent_key_reset_with_old_pwd";

    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.iv_del_one)
    ImageView ivDelOne;
    @InjectView(R.id.et_vercode)
    EditText etVercode;
    @InjectView(R.id.iv_del_two)
    ImageView ivDelTwo;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.iv_del_three)
    ImageView ivDelThree;

    /**
     * Token from the code response; while it is still null, the password request sends an empty
     * string in its place.
     */
    private String authtoken;
    //重置密码
    private boolean resetWithOldPwd;

    /**
     * Opens the screen in forgot-password mode, where the user types the phone number.
     */
    public static void startMeResetWithPhone(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_RESET_WITH_OLD_PWD, false);
        UIHelper.IntentToOtherWithLeftAnim(context, Reset.class, bundle);
    }

    /**
     * Opens the screen in reset mode, where the phone field is locked and filled from the stored
     * user.
     */
    public static void startMeResetWithOldPwd(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_RESET_WITH_OLD_PWD, true);
        UIHelper.IntentToOtherWithLeftAnim(context, Reset.class, bundle);
    }

    @OnClick({R.id.iv_del_one, R.id.iv_del_two, R.id.iv_del_three, R.id.iv_left})
    void clickView(View view) {
        // Each delete icon clears only its own field; the back arrow leaves through goBack.
        switch (view.getId()) {
            case R.id.iv_del_one:
                etPhone.setText("");
                break;
            case R.id.iv_del_two:
                etVercode.setText("");
                break;
            case R.id.iv_del_three:
                etPwd.setText("");
                break;
            case R.id.iv_left:
                goBack();
                break;
        }
    }

    @OnClick(R.id.tv_request_vercode)
    public void setTvGetCode(final TextView tv) {
        final String phone = etPhone.getText().toString().trim();
        // Nothing is sent and no countdown starts unless the trimmed number passes
        // StringUtils.isMobile.
        if (!StringUtils.isMobile(phone)) {
            toastWarning("请输入正确的手机号码");
        } else {
            //获得验证码
            //start timer
            TimeCount.timerStart(60000L, 1000L, tv, "获取动态验证码", "s");
            // The countdown on the tapped view starts before the request is issued, with 60000 and
            // 1000 passed as its total and step.
            OkHttpUtils.post()
                    .url("http://api.hostel.example:8080/hostel_app/application/captcha")
                    .params(ParamUtil.getParam(new HashMap<String, String>() {
                        {
                            put("mobile", phone);
                        }
                    }))
                    .build()
                    .execute(new DataCallBack(PhoneCode.class, new HashMap<String, Object>(1) {
                        {
                            // This tag routes the parsed PhoneCode to the PHONE_CODE branch of
                            // onResponse.
                            put("TAG_KEY", "PHONE_CODE");
                        }
                    }, this));
        }
    }

    @OnClick(R.id.tv_login)
    public void setTvLogin(TextView tvLogin) {
        String phone = etPhone.getText().toString().trim();
        String code = etVercode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // All inputs are trimmed first, and the checks run in order, so only the first failure is
        // shown. The password must be 6 to 15 characters after trimming: 5 is refused, 15 passes
        // and 16 is refused.
        if (!StringUtils.isMobile(phone)) {
            toastWarning("请输入正确的手机号码");
        } else if (StringUtils.isEmptyOrNull(code)) {
            toastWarning("请输入验证码");
        } else if (StringUtils.isEmptyOrNull(pwd) || pwd.length() < 6 || pwd.length() > 15) {
            toastWarning("请输入6-15位的密码");
        } else {
            // The phone number goes as the login name, together with the code, the new password
            // and the token from the earlier code response.
            OkHttpUtils.post()
                    .url("https://api.hostel.example:8080/hostel_app/application/password")
                    .addParams("authtoken", authtoken == null ? "" : authtoken)
                    .addParams("loginname", phone)
                    .addParams("captcha", code)//验证码
                    .addParams("password", pwd)//新密码
                    .build()
                    .execute(new DataCallBack(UserInfo.class, new HashMap<String, Object>(1) {
                        {
                            // This tag routes the UserInfo result to the success branch of
                            // onResponse.
                            put("TAG_KEY", "APPLICATION_PASSWORD");
                        }
                    }, this));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_reset_pwd;
    }

    @Override
    protected void initBundleAndParams() {
        // Opens the default Realm into the inherited mRealm field, which initData later queries.
        mRealm = Realm.getDefaultInstance();
        // A missing extra reads as false, which is forgot-password mode.
        resetWithOldPwd = getIntent().getBooleanExtra(KEY_RESET_WITH_OLD_PWD, false);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText(resetWithOldPwd ? "重置密码" : "忘记密码");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Only forgot-password mode adds a watcher to the phone field, so in reset mode its delete
        // icon is never toggled here.
        if (!resetWithOldPwd) {
            etPhone.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    ivDelOne.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // In reset mode the number comes from the stored user and cannot be edited.
            etPhone.setEnabled(false);
        }

        // Each watcher shows its delete icon while the field has text and hides it once the field
        // is empty.
        etVercode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ivDelTwo.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        etPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ivDelThree.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        if (resetWithOldPwd) {
            // Reads the first User in the Realm. If there is none, the phone field stays empty and
            // the submit checks reject it.
            final User u = mRealm.where(User.class).findFirst();
            if (u != null) {
                // Reads the phone from a detached copy rather than from the live Realm object.
                User user = mRealm.copyFromRealm(u);
                etPhone.setText(user.getPhone());
            }
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        // The base handler runs first for every tag; the tag strings match those put under TAG_KEY
        // in the two requests.
        if (tag.equals("PHONE_CODE")) {
            PhoneCode phoneCode = (PhoneCode) response;
            // Kept so the password request can send it back.
            authtoken = phoneCode.authtoken;
        } else if ("APPLICATION_PASSWORD".equals(tag)) {
            toastOk("操作成功");
            // Passes the root of the view tree to the inherited reset method, then calls
            // goBackDelay with 1500.
            reset(tvCenter.getRootView());
            goBackDelay(1500);
        }
    }


}
