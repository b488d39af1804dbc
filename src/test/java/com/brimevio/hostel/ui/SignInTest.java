/*
 * Robolectric tests of the SignIn screen, run against the inherited test server. A malformed phone
 * number is refused before any request is made. The captcha login and the password login each fail
 * first with a wrong code or password, and then succeed. Success is judged by the activity
 * finishing, a stored user with PHONE, an auth token in AppContext equal to the user's, and the
 * login path being recorded in sentOverTls.
 */
package com.brimevio.hostel.ui;

import android.widget.CheckBox;

import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.entity.realm.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestBase {
    private SignIn open() {
        ActivityController<SignIn> c = Robolectric.buildActivity(SignIn.class).setup();
        return c.get();
    }

    @Test
    public void badPhoneNumberIsRefused() {
        SignIn a = open();
        type(a, R.id.et_phone, "12345");
        a.findViewById(R.id.tv_get_code).performClick();
        waitForText(a, "请输入正确的手机号码");
        // A null entry for the captcha path means the app never sent the request, so the phone
        // number was rejected locally.
        assertEquals(null, server.lastParams("application/captcha"));
    }

    @Test
    public void captchaLoginStoresTheUserAndCloses() {
        final SignIn a = open();
        type(a, R.id.et_phone, PHONE);
        a.findViewById(R.id.tv_get_code).performClick();
        // Waits until the server has issued a code for PHONE and AppContext holds a non-empty auth
        // value; by then the get-code button must be disabled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCaptcha(PHONE) != null && !AppContext.getInstance().getAuth().isEmpty();
            }
        });
        assertTrue(a.findViewById(R.id.tv_get_code).isEnabled() == false);
        // Picks a code certain to differ from the issued one: 111111 if the server's code is
        // 000000, otherwise 000000. This way the first login always fails with 验证码错误.
        type(a, R.id.et_pwd, "000000".equals(server.lastCaptcha(PHONE)) ? "111111" : "000000");
        a.findViewById(R.id.tv_login).performClick();
        waitForText(a, "验证码错误");

        type(a, R.id.et_pwd, server.lastCaptcha(PHONE));
        a.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        User user = storedUser();
        assertNotNull(user);
        assertEquals(PHONE, user.getPhone());
        assertEquals(user.getAuthtoken(), AppContext.getInstance().getAuth());
        assertTrue(sentOverTls.contains("application/captchaLogin"));
    }

    @Test
    public void passwordLoginWorksAndAWrongPasswordShowsTheServersMessage() {
        final SignIn a = open();
        ((CheckBox) a.findViewById(R.id.cb_login_with_pwd)).setChecked(true);
        assertEquals("验证码登录", ((CheckBox) a.findViewById(R.id.cb_login_with_pwd)).getText().toString());
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_pwd, "wrong-pass");
        a.findViewById(R.id.tv_login).performClick();
        waitForText(a, "密码错误");

        // 123456 is the password this login accepts; the earlier wrong-pass attempt shows the
        // server's own 密码错误 message.
        type(a, R.id.et_pwd, "123456");
        a.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(PHONE, storedUser().getPhone());
        assertTrue(sentOverTls.contains("application/login"));
    }
}
