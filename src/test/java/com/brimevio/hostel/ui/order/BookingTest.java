/*
 * Books a room from start to finish: from the hostel's room list to RoomSource to the PreOrder
 * form. The dates, room count, paid services and coupon are each picked on their own screen and
 * handed back to the form with returnResult. The main test follows the form's total through each
 * pick, then checks the payment detail list and the order the server creates. The other tests
 * check that the form closes into SignIn with no user, that the checks run before any order is
 * sent, and what happens with a form that has dates but no day prices.
 */
package com.brimevio.hostel.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.ui.SignIn;
import com.brimevio.hostel.ui.homepage.HouseSource;
import com.brimevio.hostel.ui.homepage.PaidService;
import com.brimevio.hostel.ui.homepage.RoomSource;
import com.brimevio.hostel.ui.mine.CouponNew;
import com.brimevio.hostel.widget.numpicker.NumberPicker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends OrderTestSupport {

    /** HouseSource of the sea-breeze hostel → its first room (海景大床房) → 预订. */
    private static PreOrder openBookingForm() {
        final HouseSource house = Robolectric.buildActivity(HouseSource.class,
                new Intent().putExtra("uuid", "h-seabreeze")).setup().get();
        final ListView rooms = (ListView) house.findViewById(R.id.lv_rooms);
        // Rooms arrive after a request, so the test waits for at least one row before clicking the
        // first room's look button.
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
        row(rooms, 0).findViewById(R.id.tv_look).performClick();
        RoomSource room = next(house, RoomSource.class);
        room.findViewById(R.id.tv_make_order).performClick();
        return next(room, PreOrder.class);
    }

    /** The dates picked in CalendarPicker, opened from the form (offsets from today). */
    private static void pickDates(PreOrder form, int in, int out) throws Exception {
        form.findViewById(R.id.ll_trip_time_container).performClick();
        Intent calIntent = shadowOf(form).getNextStartedActivity();
        // The calendar is built by hand from the intent the form started. A price text appears
        // only after the day-price reply, so the test waits for it before selecting.
        ActivityController<CalendarPicker> cal = Robolectric.buildActivity(CalendarPicker.class, calIntent).setup();
        waitForText(cal.get(), "¥");
        CalendarPickerView view = (CalendarPickerView) cal.get().findViewById(R.id.calendar_view);
        view.selectDate(day(in));
        view.selectDate(day(out));
        // The calendar is ended here. The assertions that follow in the test show that the form
        // holds the picked range.
        cal.pause().stop().destroy();
    }

    /** Row {@code index} of CouponNew's 未使用 page, opened from the form and picked. */
    private static void pickCoupon(PreOrder form, int index) {
        form.findViewById(R.id.ll_coupon).performClick();
        CouponNew coupons = next(form, CouponNew.class);
        final ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.lv_order)).getRefreshableView();
        // The seed gives the unused page three coupons, so a count of three means the list has
        // loaded.
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 3);
        row(list, index).findViewById(R.id.fl_item).performClick();
        returnResult(form, coupons);
    }

    @Test
    public void bookingARoomWithDatesServicesAndACouponCreatesTheOrder() throws Exception {
        logIn("123456");
        final PreOrder form = openBookingForm();
        assertEquals("海景大床房", text(form, R.id.tv_name));
        assertTrue(text(form, R.id.tv_subtitle).contains("大床1.8米 x 1"));
        assertEquals("林小夏", text(form, R.id.et_order_user));
        assertEquals(PHONE, text(form, R.id.et_order_user_phone));

        pickDates(form, 1, 3);
        // Check-in one day out and check-out three days out make two nights, shown as 2天. The
        // total after the dates, with its leading ¥ dropped, is the base for every later sum.
        assertEquals(TimeUtil.formatDate(day(1), "yyyy-MM-dd"), text(form, R.id.tv_trip_in));
        assertEquals("2天", text(form, R.id.tv_trip_time));
        double rooms = Double.parseDouble(text(form, R.id.tv_total_price).substring(1));

        // room count 1–99
        form.findViewById(R.id.tv_order_room_num).performClick();
        NumberPicker np = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_day);
        // The minimum and maximum are joined as "1-99" so one assertion checks both bounds.
        assertEquals(1 + "-" + 99, np.getMinValue() + "-" + np.getMaxValue());
        np.setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("2", text(form, R.id.tv_order_room_num));

        // paid services: 2 x 码头接送 (30), 1 x 双人早餐 (48)
        form.findViewById(R.id.ll_service_head).performClick();
        PaidService services = next(form, PaidService.class);
        ListView goods = (ListView) services.findViewById(R.id.lv_main);
        View boat = row(goods, 0);
        boat.findViewById(R.id.tv_add).performClick();
        boat.findViewById(R.id.tv_add).performClick();
        row(goods, 1).findViewById(R.id.tv_add).performClick();
        services.findViewById(R.id.tv_right).performClick();
        returnResult(form, services);
        LinearLayout picked = (LinearLayout) form.findViewById(R.id.ll_service);
        // Each picked good gets its own row in the form, with its name and count.
        assertEquals(2, picked.getChildCount());
        assertEquals("码头接送", text(picked.getChildAt(0), R.id.tv_lable));
        assertEquals("2", text(picked.getChildAt(0), R.id.tv_info));
        assertEquals("双人早餐", text(picked.getChildAt(1), R.id.tv_lable));
        assertEquals("1", text(picked.getChildAt(1), R.id.tv_info));
        assertEquals("¥" + StringUtils.toPrice(rooms + 108), text(form, R.id.tv_total_price));

        // coupon: the newest unused one (新人无门槛券, 20), then 不使用, then picked again
        form.findViewById(R.id.ll_coupon).performClick();
        CouponNew coupons = next(form, CouponNew.class);
        // On the booking form, the right button of CouponNew clears the choice, so the form shows
        // 未使用.
        coupons.findViewById(R.id.tv_right).performClick();
        returnResult(form, coupons);
        assertEquals("未使用", text(form, R.id.tv_order_coupon));
        pickCoupon(form, 0);
        assertEquals("新人无门槛券-20", text(form, R.id.tv_order_coupon));
        assertEquals("¥20", text(form, R.id.tv_discount));
        // With the 20 coupon applied, the total is the room base + 108 - 20.
        assertEquals("¥" + StringUtils.toPrice(rooms + 108 - 20), text(form, R.id.tv_total_price));

        // 费用明细: a row per night, per good and for the coupon, and the total
        form.findViewById(R.id.tv_payment_detail).performClick();
        PaymentList payments = next(form, PaymentList.class);
        ListView rows = (ListView) payments.findViewById(R.id.lv_main);
        // Seven rows: one before the nights, the two nights at rows 1 and 2, the two goods at rows
        // 3 and 4, the coupon at row 5 and the total at row 6.
        assertEquals(7, adapter(rows).getCount());
        assertEquals(TimeUtil.formatDate(day(1), "yyyy年MM月dd日"), text(row(rows, 1), R.id.tv_name));
        assertEquals("x 2", text(row(rows, 3), R.id.tv_num));
        assertEquals("-¥20", text(row(rows, 5), R.id.tv_price));
        assertEquals("合计费用：¥" + StringUtils.toPrice(rooms + 108 - 20), text(row(rows, 6), R.id.tv_price));

        // 预定 → order/create → OrderDetail of the new order
        ((EditText) form.findViewById(R.id.et_msg)).setText("晚上九点到");
        form.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> form.isFinishing());
        Map<String, String> sent = server.lastParams("order/create");
        // The room's uuid is sent as hostel_uuid, together with the uuid of the picked coupon.
        assertEquals("r-seabreeze-sea cp-new20", sent.get("hostel_uuid") + " " + sent.get("coupon_uuid"));
        assertTrue(sentOverTls.contains("order/create"));
        OrderDetail detail = next(form, OrderDetail.class);
        waitForText(detail, "待付款");
        assertEquals("晚上九点到", text(detail, R.id.et_msg));
        // the services reach the order: its money is the form's total
        assertEquals(StringUtils.toPrice(rooms + 108 - 20), text(detail, R.id.tv_total_price));
    }

    @Test
    public void withNoUserTheFormOpensSignInAndCloses() {
        PreOrder form = openBookingForm();
        // With no login, the form finishes during setup and asks for SignIn instead.
        assertTrue(form.isFinishing());
        opened(form, SignIn.class);
    }

    @Test
    public void bookingChecksDatesContactAndPhoneAndShowsTheServersRefusal() throws Exception {
        logIn("123456");
        PreOrder form = openBookingForm();
        // The checks fire in order: no dates, then a contact of a single space, which counts as
        // blank, then an empty phone. None of them sends order/create.
        form.findViewById(R.id.tv_pay).performClick();
        waitForText(form, "请选择适合的住宿时间");
        pickDates(form, 1, 2);
        EditText contact = (EditText) form.findViewById(R.id.et_order_user);
        EditText phone = (EditText) form.findViewById(R.id.et_order_user_phone);
        contact.setText(" ");
        form.findViewById(R.id.tv_pay).performClick();
        waitForText(form, "请输入联系人");
        contact.setText("林小夏");
        phone.setText("");
        form.findViewById(R.id.tv_pay).performClick();
        waitForText(form, "请输入联系电话");
        assertNull(server.lastParams("order/create"));

        phone.setText(PHONE);
        pickCoupon(form, 1); // 满500减80 on one night (< 500)
        form.findViewById(R.id.tv_pay).performClick();
        waitForText(form, "优惠券不可用");
        assertFalse(form.isFinishing());
        // The server refuses the coupon, the form stays open, and the customer's order count stays
        // at 5, so no order was created.
        assertEquals(5, server.customer(PHONE).getJSONArray("orders").size());

        server.stop(); // dates given but no day prices (their request failed): 费用明细 opens nothing
        // A fresh form gets startDate and endDate in its intent while the server is down. Its
        // day-price request fails, so tapping 费用明细 starts no activity.
        PreOrder dated = Robolectric.buildActivity(PreOrder.class, new Intent(form.getIntent())
                .putExtra("startDate", day(1).getTime()).putExtra("endDate", day(2).getTime())).setup().get();
        dated.findViewById(R.id.tv_payment_detail).performClick();
        assertNull(shadowOf(dated).getNextStartedActivity());
    }
}
