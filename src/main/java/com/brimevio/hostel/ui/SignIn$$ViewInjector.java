/*
 * Binds the sign-in layout's views into SignIn's fields and forwards their click and check events
 * to SignIn's handler methods, and reset clears those same eight fields again. inject is reached
 * through ButterKnife.inject in BaseActivity.onCreate, which runs after setContentView so the ids
 * can be found. reset is reached through ButterKnife.reset in BaseActivity.onDestroy.
 */
package com.brimevio.hostel.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class SignIn$$ViewInjector
{
    /**
     * Every view is fetched with findRequiredView. Its description string names the field and
     * handler so the error can say which one is missing from the layout. The listeners capture the
     * final target, so each event calls back into the same activity instance.
     */
    public static void inject(ButterKnife.Finder finder, final SignIn target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_phone_divider, "field 'tvPhoneDivider'");
        // tvPhoneDivider is declared as a plain View in SignIn, so no cast is needed.
        target.tvPhoneDivider = view;
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'setTvGetCode'");
        target.tvGetCode = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override public void onClick(
                            View p0)
                    {
                        // The clicked view is the tvGetCode view itself, so the TextView cast
                        // matches what setTvGetCode expects.
                        target.setTvGetCode((TextView) p0);
                    }
                });
        // etPwd has no handler, so the lookup result is assigned directly with no listener.
        target.etPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'setTvLogin'");
        target.tvLogin = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override public void onClick(
                            View p0)
                    {
                        target.setTvLogin((TextView) p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cb_login_with_pwd, "field 'cbLoginWithPwd' and method 'setTvLoginWithPwd'");
        // The check listener drops the button and passes only the new checked state p1 to
        // setTvLoginWithPwd.
        target.cbLoginWithPwd = (CheckBox) view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1)
                    {
                        target.setTvLoginWithPwd(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'setTvForgetPwd'");
        target.tvForgetPwd = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override public void onClick(
                            View p0)
                    {
                        target.setTvForgetPwd((TextView) p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_go_main, "field 'tvGoMain' and method 'goMain'");
        target.tvGoMain = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override public void onClick(
                            View p0)
                    {
                        // goMain takes no parameter, so the clicked view is ignored.
                        target.goMain();
                    }
                });
    }

    /**
     * Nulls each field that inject assigned, so the activity stops holding view references. The
     * listeners set in inject are not removed from the views.
     */
    public static void reset(SignIn target)
    {
        target.etPhone = null;
        target.tvPhoneDivider = null;
        target.tvGetCode = null;
        target.etPwd = null;
        target.tvLogin = null;
        target.cbLoginWithPwd = null;
        target.tvForgetPwd = null;
        target.tvGoMain = null;
    }
}
