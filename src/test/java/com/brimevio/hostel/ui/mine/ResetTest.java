/*
 * Drives the sign-in and password-reset screens with Robolectric against the test server from the
 * base class. The first test walks the forgotten-password path: it triggers each form check in
 * turn, requests an SMS code, types the code the server recorded for the phone, sets a new
 * password, and logs in with it. The second test switches the sign-in mode back and forth and
 * checks which views each mode shows. It then shows that a screen refused while logged out opens
 * SignIn, and that the screen reloads its list after that login.
 */
package com.brimevio.hostel.ui.mine;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.SignIn;
import com.brimevio.hostel.ui.mine.message.Message;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetTest extends MineTestSupport {

    @Test
    public void forgottenPasswordIsCheckedThenSetWithTheCodeAndLogsIn() {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        // The forget-password link is visible only in password-login mode, so the checkbox is
        // clicked before the link is looked at.
        signIn.findViewById(R.id.cb_login_with_pwd).performClick();
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.tv_forget_pwd).getVisibility());
        signIn.findViewById(R.id.tv_forget_pwd).performClick();
        final Reset reset = next(signIn, Reset.class);
        assertEquals("忘记密码", text(reset, R.id.tv_center));
        // Opened from the sign-in link, the phone field stays editable, unlike the locked field
        // SettingTest sees when Reset is opened from settings.
        assertTrue(reset.findViewById(R.id.et_phone).isEnabled());

        // The form checks fire in order: a seven-digit phone, then a missing code, then a
        // five-character password, which falls below the 6-15 range. The 16-character password
        // lies above that range, and none of these submits reaches application/password.
        type(reset, R.id.et_phone, "1380013");
        reset.findViewById(R.id.tv_login).performClick();
        waitForText(reset, "请输入正确的手机号码");
        type(reset, R.id.et_phone, PHONE);
        reset.findViewById(R.id.tv_login).performClick();
        waitForText(reset, "请输入验证码");
        type(reset, R.id.et_vercode, "123456");
        type(reset, R.id.et_pwd, "12345");
        reset.findViewById(R.id.tv_login).performClick();
        waitForText(reset, "请输入6-15位的密码");
        type(reset, R.id.et_pwd, "1234567890123456");
        reset.findViewById(R.id.tv_login).performClick();
        assertNull(server.lastParams("application/password"));

        // Requesting a code disables the button while it counts down. The code is read back from
        // the server rather than from an SMS.
        reset.findViewById(R.id.tv_request_vercode).performClick();
        waitFor(() -> server.lastCaptcha(PHONE) != null);
        assertFalse(reset.findViewById(R.id.tv_request_vercode).isEnabled()); // counting down
        type(reset, R.id.et_vercode, server.lastCaptcha(PHONE));
        type(reset, R.id.et_pwd, "xia2024go");
        final long smsRead = System.currentTimeMillis() + 300; // the user reads the SMS; the code's reply has come back
        waitFor(() -> System.currentTimeMillis() > smsRead);
        reset.findViewById(R.id.tv_login).performClick();
        waitForText(reset, "操作成功");
        waitFor(() -> reset.isFinishing());
        // The new password must be stored in the server's customer record and sent over TLS, and
        // logging in with it must store a user with the same phone.
        assertEquals("xia2024go", server.customer(PHONE).getString("password"));
        assertTrue(sentOverTls.contains("application/password"));
        logIn("xia2024go");
        assertEquals(PHONE, storedUser().getPhone());
    }

    @Test
    public void signInSwitchesBackLeavesAndItsLoginReloadsTheScreenThatAskedForIt() {
        final SignIn a = Robolectric.buildActivity(SignIn.class).setup().get();
        CheckBox box = (CheckBox) a.findViewById(R.id.cb_login_with_pwd);
        box.performClick();
        box.performClick(); // and back to the code login
        // In code-login mode the box offers password login and the get-code button shows. The
        // forget-password and go-main links hide, and the password field takes digits only.
        assertEquals("密码登录", box.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_get_code).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_forget_pwd).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_go_main).getVisibility());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) a.findViewById(R.id.et_pwd)).getInputType());
        // The box is back in password mode, where go-main is shown, and clicking it closes SignIn.
        box.performClick();
        a.findViewById(R.id.tv_go_main).performClick();
        assertTrue(a.isFinishing());

        // Logged out, the message list is refused by the server and asks for a login; after it the list reloads.
        final Message list = Robolectric.buildActivity(Message.class).setup().get();
        // Message opens SignIn on its own when the server refuses it, so the test waits for that
        // start instead of clicking anything.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        SignIn asked = next(list, SignIn.class);
        asked.findViewById(R.id.cb_login_with_pwd).performClick();
        type(asked, R.id.et_phone, PHONE);
        type(asked, R.id.et_pwd, "123456");
        asked.findViewById(R.id.tv_login).performClick();
        final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_main)).getRefreshableView();
        // Three rows show that Message reloaded after the login with no action on the list itself.
        waitFor(() -> rows(lv) == 3);
    }
}
