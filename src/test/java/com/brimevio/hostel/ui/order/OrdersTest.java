/*
 * Drives the order screens under Robolectric against the local test server. It covers the orders
 * tab of AppMain with its four state pages: paging by pull, the empty view, and the reloads that
 * follow a login or a tab switch. It then covers OrderDetail, its payment list, the host phone
 * popup and both payment routes. Each test builds its own activity and logs in only where it needs
 * data. The row counts below add the customer's five existing orders to those made through
 * makeOrder. Replies arrive on other threads, so results are awaited with waitFor or waitForText,
 * and the main looper is idled after clicks so posted work runs.
 */
package com.brimevio.hostel.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.AppMain;
import com.brimevio.hostel.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends OrderTestSupport {

    /**
     * Starts with 5 existing plus 6 new orders, 11 in all: page one shows 10 and the second page
     * adds 1.
     */
    @Test
    public void theOrdersTabListsPagesAndOpensOrders() throws Exception {
        logIn("123456");
        // Each order checks in tomorrow and out the day after, so the first row's dates below are
        // day 1 to day 2.
        for (int i = 0; i < 6; i++) makeOrder("r-hillside-bunk", 1);
        AppMain main = openOrderTab();
        waitForRows(main, "", 10);
        ListView all = page(main, "").getRefreshableView();
        View first = row(all, 0);
        assertEquals("青旅床位", text(first, R.id.tv_title));
        assertEquals(date(1, "yyyy-MM-dd") + "~" + date(2, "yyyy-MM-dd"), text(first, R.id.tv_data));
        // One night in, one night out, so the row shows a single day.
        assertEquals("1天", text(first, R.id.tv_days));
        assertEquals("待付款", text(first, R.id.tv_order_lable));
        assertEquals(main.getString(R.string.price_unit, "88"), text(first, R.id.tv_price));
        // A pull with true asks for the next page, bringing in the eleventh order.
        pull(page(main, ""), true);
        waitForRows(main, "", 11);
        // past the last page: the orders stay shown, and the next pull asks for that page again
        pull(page(main, ""), true);
        // Page 3 lies past the 11 orders, so its reply adds nothing; the empty view must stay
        // hidden because rows are already shown.
        waitForListReply("3");
        assertEquals(View.GONE, main.findViewById(R.id.view_empty).getVisibility());
        pull(page(main, ""), true);
        waitForListReply("3");
        // Asking for page 3 a second time still leaves 11 rows, so nothing is appended twice.
        assertEquals(11, adapter(page(main, "").getRefreshableView()).getCount());
        // A pull with false refreshes from page one, dropping the list back to 10 rows.
        pull(page(main, ""), false);
        waitForRows(main, "", 10);
        waitForRows(main, "1", 7);
        waitForRows(main, "3", 1);
        waitForRows(main, "5", 2);
        ListView done = page(main, "5").getRefreshableView();
        assertEquals("未评价", text(row(done, 0), R.id.tv_order_lable));
        assertEquals("已评价", text(row(done, 1), R.id.tv_order_lable));

        // An order not yet reviewed opens CommentAdd with the extra order_uuid, while a reviewed
        // one opens OrderDetail with the extra orderid, so the two targets read different keys.
        clickRow(done, 0);
        Intent comment = opened(main, CommentAdd.class);
        assertEquals("o-finished", comment.getStringExtra("order_uuid"));
        clickRow(done, 1);
        Intent detail = opened(main, OrderDetail.class);
        assertEquals("o-commented", detail.getStringExtra("orderid"));

        // leaving the tab after paging and picking it again reloads its first page
        pull(page(main, ""), true);
        waitForRows(main, "", 11);
        main.findViewById(R.id.rb_one).performClick();
        ShadowLooper.idleMainLooper();
        // Made while another tab is shown, with check-in three days out; the 10-row page that
        // follows must begin with this new room, which proves page one was fetched again.
        makeOrder("r-erhai-terrace", 3);
        main.findViewById(R.id.rb_two).performClick();
        final AppMain m = main;
        waitFor(() -> {
                ListView lv = page(m, "").getRefreshableView();
                return adapter(lv).getCount() == 10 && "海景露台房".equals(text(row(lv, 0), R.id.tv_title));
        });
        // a login after paging reloads the first page too
        pull(page(main, ""), true);
        // 12 orders now exist, so the second page holds 2.
        waitForRows(main, "", 12);
        logIn("123456");
        // The count falls back to 10 only if the login dropped the paged rows and reloaded page
        // one.
        waitForRows(main, "", 10);
    }

    /** Waits until order/list was last asked for that page and its reply has been handled. */
    private void waitForListReply(final String pageNumber) {
        // lastParams changes when the server receives the request, but the reply may still be in
        // flight, so the OkHttp dispatcher must also show no running call; idling the looper then
        // delivers the posted callback.
        waitFor(() -> pageNumber.equals(server.lastParams("order/list").get("pageNumber"))
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withNoOrdersTheEmptyViewShowsAndALoginReloadsTheTabAlsoAfterItWasLeft() throws Exception {
        final AppMain main = openOrderTab();
        final View empty = main.findViewById(R.id.view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);  // not logged in: order/list answers 800
        assertEquals("还没有订单", text(empty, R.id.tv_empty_title));
        // The pages' pager is hidden whenever the empty view is shown.
        assertEquals(View.GONE, main.findViewById(R.id.home_viewpager).getVisibility());

        logIn("123456"); // RELOGIN while the tab is shown
        // After the login the customer's own 5 orders appear without any tab switch.
        waitForRows(main, "", 5);
        assertTrue(main.findViewById(R.id.home_viewpager).isShown());
        assertEquals(View.GONE, empty.getVisibility());
        waitForRows(main, "5", 2);

        // Switching away and back rebuilds the pages, which must still pick up later logins.
        main.findViewById(R.id.rb_one).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rb_two).performClick();
        waitForRows(main, "5", 2);
        // A sixth order, two days out, lets the next count tell a reload from a stale page.
        makeOrder("r-hillside-bunk", 2);
        logIn("123456"); // the pages made again still hear RELOGIN
        waitForRows(main, "", 6);
        server.stop(); // and OrderFrag still hears ShowNoOrder
        // With the server down the refresh fails, and the empty view must come back.
        pull(page(main, ""), false);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLoginWhileTheEmptyTabWasLeftShowsTheOrdersOnReturn() throws Exception {
        final AppMain main = openOrderTab();
        final View empty = main.findViewById(R.id.view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty tab is left for the fourth tab before the login happens.
        main.findViewById(R.id.rb_four).performClick();
        ShadowLooper.idleMainLooper();
        logIn("123456");
        main.findViewById(R.id.rb_two).performClick();
        // Returning shows the 5 orders even though the login happened while the tab was not shown.
        waitForRows(main, "", 5);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void leavingTheTabBeforeItsListsArriveDoesNotCrash() throws Exception {
        AppMain main = openOrderTab();
        main.findViewById(R.id.rb_one).performClick();
        ShadowLooper.idleMainLooper(); // the pages' views are gone, their order/list replies still to come
        // Lets the order/list replies come back; the second idle delivers them to pages without
        // views, and the test passes if nothing throws.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNotNull(server.lastParams("order/list"));
    }

    @Test
    public void orderDetailShowsTheOrderItsCostsAndTheHostsPhone() {
        logIn("123456");
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class,
                new Intent().putExtra("orderid", "o-upcoming")).setup().get();
        // The state label appears only once the detail reply has been applied, so the fields below
        // are filled by then.
        waitForText(detail, "待入住");
        assertEquals("西湖·云栖客栈", text(detail, R.id.tv_name));
        assertTrue(text(detail, R.id.tv_subtitle).contains("大床1.8米 x 1"));
        assertEquals("联系电话：0571-8700001", text(detail, R.id.tv_phone));
        assertEquals("浙江省杭州市西湖区龙井路云栖竹径9号", text(detail, R.id.tv_address));
        // Check-in is 7 days out and check-out 9, giving the 2 nights asserted below.
        assertEquals(date(7, "MM月dd日"), text(detail, R.id.tv_trip_in));
        assertEquals(date(9, "MM月dd日"), text(detail, R.id.tv_trip_out));
        assertEquals("2", text(detail, R.id.tv_trip_time));
        assertEquals("林小夏", text(detail, R.id.et_order_user));
        assertEquals("大概晚上八点到", text(detail, R.id.et_msg));
        // The pay bar is hidden for this order, whereas the unpaid order in the next test shows
        // it.
        assertEquals(View.GONE, detail.findViewById(R.id.view_pay_bar).getVisibility());
        String total = text(detail, R.id.tv_total_price);

        detail.findViewById(R.id.tv_payment_detail).performClick();
        final PaymentList payments = next(detail, PaymentList.class);
        final ListView rows = (ListView) payments.findViewById(R.id.lv_main);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);  // header, 2 nights, total
        // Row 0 is the header, so row 1 is the first night, which is the check-in date.
        assertEquals(date(7, "yyyy-MM-dd"), text(row(rows, 1), R.id.tv_name));
        // The last row must repeat the total shown on the detail screen.
        assertEquals("合计费用：¥" + total, text(row(rows, 3), R.id.tv_price));

        detail.findViewById(R.id.tv_phone).performClick();
        // The phone popup is taken from the application shadow, the most recently shown window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(findText(pop.getContentView(), "0571-8700001"));
    }

    /**
     * PayTask.pay returns status 6001 here, and the WeChat entry finishes at once, so both routes
     * end on PaySuccess showing failure.
     */
    @Test
    public void payingWithAlipayOrWechatEndsOnTheFailedResultScreen() {
        logIn("123456");
        final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class,
                new Intent().putExtra("orderid", "o-unpaid")).setup().get();
        waitForText(detail, "待付款");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_pay_bar).getVisibility());

        detail.findViewById(R.id.tv_pay).performClick();
        // rl_one is the Alipay row, as the pay/alipay request checked below confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_one).performClick();
        waitForText(detail, "支付失败");
        assertTrue(detail.isFinishing());
        assertEquals("o-unpaid", server.lastParams("pay/alipay").get("order_uuid"));
        PaySuccess result = next(detail, PaySuccess.class);
        assertEquals("支付失败", text(result, R.id.tv_result));

        // tv_scan_order reopens the same order, still unpaid, so the second route can be tried.
        result.findViewById(R.id.tv_scan_order).performClick();
        final OrderDetail again = next(result, OrderDetail.class);
        waitForText(again, "待付款");
        again.findViewById(R.id.tv_pay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_two).performClick();
        // The WeChat request is made off the main thread, so the test waits until an activity is
        // started.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        WXPayEntryActivity wx = next(again, WXPayEntryActivity.class); // the WeChat stand-in answers here
        assertTrue(wx.isFinishing());
        PaySuccess wxResult = next(again, PaySuccess.class);
        assertEquals("支付失败", text(wxResult, R.id.tv_result));
        // tv_more closes the result screen.
        wxResult.findViewById(R.id.tv_more).performClick();
        assertTrue(wxResult.isFinishing());
        // No order in the server's data for this customer holds state 2 after both failed
        // payments.
        assertFalse(server.customer(PHONE).getJSONArray("orders").toJSONString().contains("\"state\":2"));
        // Both payment requests must have gone over TLS.
        assertTrue(sentOverTls.containsAll(Arrays.asList("pay/alipay", "pay/wxpay")));
    }
}
