/*
 * Exercises the Mine tab of the main screen: logging in and out, clearing the picture cache,
 * customer service, about, feedback, the message list and pushed order messages. Each test drives
 * views by clicks or typed text, then checks the resulting screen, intent, dialog or server
 * record. A push is simulated by broadcasting its payload to the app's push receiver and then
 * running the main looper.
 */
package com.brimevio.hostel.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.R;
import com.brimevio.hostel.receiver.PushReceiver;
import com.brimevio.hostel.ui.AppMain;
import com.brimevio.hostel.ui.SignIn;
import com.brimevio.hostel.ui.mine.message.Message;
import com.brimevio.hostel.ui.mine.message.MsgScan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends MineTestSupport {

    @Test
    public void mineTabShowsLoginWhenLoggedOutAndTheUserWhenLoggedInAndLogsOut() {
        // Logged out, the settings entry leads to sign-in; after a password login, it leads to
        // Setting instead.
        ActivityController<AppMain> c = mineTab();
        AppMain main = c.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        for (int id : new int[]{R.id.iv_message, R.id.tv_logout, R.id.iv_avatar, R.id.tv_name}) {
            assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        }
        main.findViewById(R.id.ll_setting).performClick();
        opened(main, SignIn.class);
        main.findViewById(R.id.tv_login).performClick();
        final SignIn signIn = next(main, SignIn.class);
        // The main screen is paused and stopped while sign-in is in front; its views are checked
        // only after restart and resume.
        c.pause().stop();
        signIn.findViewById(R.id.cb_login_with_pwd).performClick();
        type(signIn, R.id.et_phone, PHONE);
        type(signIn, R.id.et_pwd, "123456");
        signIn.findViewById(R.id.tv_login).performClick();
        waitFor(() -> signIn.isFinishing());

        c.restart().resume();
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        for (int id : new int[]{R.id.iv_message, R.id.tv_logout, R.id.iv_avatar, R.id.tv_name}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals("林小夏", text(main, R.id.tv_name));
        main.findViewById(R.id.ll_setting).performClick();
        opened(main, Setting.class);

        main.findViewById(R.id.tv_logout).performClick();
        // Logout clears the stored user and sets auth to an empty string, then opens sign-in with
        // mode 1.
        assertNull(storedUser());
        assertEquals("", AppContext.getInstance().getAuth());
        assertEquals(1, opened(main, SignIn.class).getIntExtra("mode", -1));
    }

    @Test
    public void clearCacheEmptiesGlidesDiskCacheAfterTheConfirm() {
        logIn("123456");
        final AppMain main = mineTab().get();
        // image_manager_disk_cache is Glide's default internal disk cache folder.
        final File dir = new File(main.getCacheDir(), "image_manager_disk_cache");
        final FilenameFilter pictures = (d, name) -> name.endsWith(".0"); // not the journal or a write in progress
        waitFor(() -> dir.list(pictures) != null && dir.list(pictures).length > 0); // the avatar, or a picture of the home tab
        // The file names from before the clear are kept, so the check after it can tell old
        // pictures from new ones.
        List<String> cached = Arrays.asList(dir.list(pictures));
        main.findViewById(R.id.tv_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "清除缓存？"));
        // The cache is cleared only after the dialog's submit button is tapped.
        dialog.findViewById(R.id.tv_submit).performClick();
        waitForText(main, "清除完成");
        // A picture that the home tab was still loading may be written after the clear; none from before it stays.
        String[] left = dir.list(pictures);
        for (String name : left == null ? new String[0] : left) assertFalse(name, cached.contains(name));
    }

    @Test
    public void customerServiceShowsTheLineAndCallsIt() {
        AppMain main = mineTab().get();
        main.findViewById(R.id.tv_service).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("在线客服", text(pop.getContentView(), R.id.tv_title_two));
        assertEquals("0000-12345678", text(pop.getContentView(), R.id.tv_phone_two));
        // Tapping the line's row starts an ACTION_CALL intent with a tel: URI for the same number.
        pop.getContentView().findViewById(R.id.rl_two).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-12345678", call.getDataString());
    }

    @Test
    public void aboutShowsTheVersionName() {
        AppMain main = mineTab().get();
        main.findViewById(R.id.tv_about_us).performClick();
        assertEquals("有人家  1.0", text(next(main, About.class), R.id.tv_version));
    }

    @Test
    public void feedbackNeedsTenCharactersAsksBeforeDroppingTextAndIsSent() {
        logIn("123456");
        AppMain main = mineTab().get();
        main.findViewById(R.id.tv_feed_back).performClick();
        final FeedBack fb = next(main, FeedBack.class);
        // The text is padded with spaces, and it is refused with the limit hint; no
        // feedback/create request is made.
        type(fb, R.id.et_feedback_content, "  太短了  ");
        fb.findViewById(R.id.tv_right).performClick();
        waitForText(fb, fb.getString(R.string.feedback_uploadload_limit_hint));
        assertNull(server.lastParams("feedback/create"));

        // The back arrow asks before discarding the text; cancel keeps the screen open.
        fb.findViewById(R.id.iv_left).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "放弃编辑吗"));
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(fb.isFinishing());

        String content = "入住很顺利，希望增加夜间到店的指引。";
        type(fb, R.id.et_feedback_content, content);
        fb.findViewById(R.id.tv_right).performClick();
        waitFor(() -> fb.isFinishing());
        // The sent text is stored under the customer's phone as the first feedback entry.
        assertEquals(content, server.customer(PHONE).getJSONArray("feedback").getJSONObject(0).getString("content"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is closed
    }

    @Test
    public void messagesListOpensOneWhichIsMarkedReadAndReloads() throws Exception {
        logIn("123456");
        AppMain main = mineTab().get();
        main.findViewById(R.id.iv_message).performClick();
        final Message list = next(main, Message.class);
        final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.lv_main);
        final ListView lv = ptr.getRefreshableView();
        // Three messages fit on one page, so only pull-from-start refreshing stays enabled.
        waitFor(() -> rows(lv) == 3);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode()); // one page only
        View first = row(lv, 0);
        assertEquals("优惠券到账", text(first, R.id.tv_tag));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_dot).getVisibility());

        // Opening a message requests message/detail for its uuid, and the list then clears that
        // row's dot.
        first.findViewById(R.id.rl_item).performClick();
        MsgScan scan = next(list, MsgScan.class);
        assertEquals("优惠券到账", text(scan, R.id.tv_center));
        assertTrue(text(scan, R.id.tv_content).startsWith("一张20元新人无门槛券"));
        assertTrue(text(scan, R.id.tv_date).matches("\\d{4}年\\d{2}月\\d{2}日"));
        waitFor(() -> row(lv, 0).findViewById(R.id.iv_dot).getVisibility() == View.INVISIBLE);
        assertEquals("msg-coupon", server.lastParams("message/detail").get("uuid"));

        final Object shown = adapter(lv).getItem(0);
        pull(ptr, false);
        // The identity comparison waits until the adapter holds new item objects, so the refresh
        // has really reloaded rather than kept the old list.
        waitFor(() -> adapter(lv).getItem(0) != shown);
        // The reload asks for page 1, and the read state comes back from the server: the first dot
        // stays hidden and the second row's dot is still shown.
        assertEquals("1", server.lastParams("message/list").get("pageNumber"));
        assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.iv_dot).getVisibility());
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.iv_dot).getVisibility());
    }

    @Test
    public void aPushedOrderMessageShowsOnTheMainScreenNowOrWhenItNextStarts() {
        ActivityController<AppMain> c = mineTab();
        // While the main screen is resumed, the pushed message opens a dialog at once.
        push("订单已确认", "您预订的房间已确认，请按时入住。");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("订单已确认", text(d.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("您预订的房间已确认，请按时入住。", text(d.getWindow().getDecorView(), R.id.tv_content));
        d.dismiss();

        c.pause().stop();
        // While the screen is stopped, no new dialog appears; the latest one is still the
        // dismissed d until the screen restarts and resumes.
        push("订单已取消", "订单超时未付款，已自动取消。");
        assertEquals(d, ShadowDialog.getLatestDialog());
        c.restart().resume();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later != d && later.isShowing());
        assertEquals("订单已取消", text(later.getWindow().getDecorView(), R.id.tv_title));
    }

    /** What the push service hands the app: its receiver gets the payload JSON. */
    private static void push(String title, String content) {
        JSONObject payload = new JSONObject();
        payload.put("title", title);
        payload.put("content", content);
        // The payload carries a type of 1 and the uuid of an order, alongside the title and
        // content the dialog shows.
        payload.put("type", 1);
        payload.put("relationUuid", "o-upcoming");
        // setPackage confines the broadcast to this app's receivers.
        AppContext.getInstance().sendBroadcast(new Intent(PushReceiver.ACTION_PUSH)
                .setPackage(AppContext.getInstance().getPackageName())
                .putExtra(PushReceiver.EXTRA_PAYLOAD, payload.toJSONString()));
        // Running the main looper delivers the broadcast before push returns, so callers can check
        // dialogs right away.
        ShadowLooper.idleMainLooper();
    }
}
