/*
 * Drives the hostel detail screen, the room screen, the map and the date calendar through
 * Robolectric activity controllers, and checks what they show from the server's data and which
 * intents and requests they send. Every screen is started through open, which records its
 * controller so that closeScreens can tear down any that are still alive after each test. The
 * static helpers find list rows, banner pages, dialog and popup contents and calendar cells.
 * pickDates chains them together: it opens the calendar from the hostel screen, taps two days and
 * closes the calendar, and the tests then wait for the hostel screen to show the dates. The
 * network is switched off by clearing the active network info.
 */
package com.brimevio.hostel.ui.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.entity.Room;
import com.brimevio.hostel.ui.order.CalendarPicker;
import com.brimevio.hostel.ui.order.CommentList;
import com.brimevio.hostel.ui.order.PreOrder;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hostel and room screens, the map, the calendar and sharing, against the stand-in server. */
public class HostelRoomTest extends AppTestBase {
    /**
     * Every controller started by open, in start order; closeScreens walks this list after each
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Controllers a test already destroyed itself, such as the calendar in pickDates, are
            // skipped by the isDestroyed check.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so the returned screen is
        // visible and laid out before the caller touches it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    /**
     * Returns only once the condition handed to waitFor holds: a name is shown, the screen is not
     * finishing and the room list has at least one child. Each test therefore starts with the
     * detail data already rendered.
     */
    private ActivityController<HouseSource> hostel(String uuid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseSource.class).putExtra("uuid", uuid);
        final ActivityController<HouseSource> c = open(HouseSource.class, i);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(c.get(), R.id.tv_name).length() > 0 && !c.get().isFinishing() && rooms(c.get()).getChildCount() > 0;
            }
        });
        return c;
    }

    static AdapterView<?> rooms(Activity a) {
        return (AdapterView<?>) a.findViewById(R.id.lv_rooms);
    }

    static View row(AdapterView<?> list, int i) {
        // Passing no convertView makes the adapter build a fresh row from its data, so rows that
        // are off screen or not laid out can still be read.
        return list.getAdapter().getView(i, null, (ViewGroup) list);
    }

    static int pages(Activity a) {
        // The banner's first child is taken to be its ViewPager, and the page count comes from
        // that pager's adapter.
        return ((ViewPager) ((ConvenientBanner) a.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Asserting that the latest dialog is showing makes a dialog that never opened fail here,
        // rather than returning text from an older one.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    static void clickInPopup(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The same guard as dialogText, applied to the most recent popup window.
        assertTrue(p.isShowing());
        p.getContentView().findViewById(id).performClick();
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With on true, the current active network info is set back unchanged; with false it is
        // cleared to null, so the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(on ? cm.getActiveNetworkInfo() : null);
    }

    /**
     * Today plus offset days, at the current time of day; Calendar.add rolls the month and year,
     * so offset 3 on 30 December gives 2 January.
     */
    static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c.getTime();
    }

    /** The day's cell of the calendar (its month scrolled into view), or null before it is laid out. */
    static CalendarCellView cell(CalendarPickerView cal, Date date) throws Exception {
        Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
        c.setTime(date);
        // Months between now and the date, used as the list position: a date in February of next
        // year, seen from November, gives 1*12 + 1 - 10 = 3.
        cal.setSelection((c.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - now.get(Calendar.MONTH));
        return find(cal, date);
    }

    /**
     * Depth-first search of the view tree for a current-month cell whose tag's getDate matches the
     * day. Cells padding out from neighbouring months are skipped, so a date that appears twice
     * matches once. The getter is called by reflection, and setAccessible allows the call even
     * when the tag's class is not public.
     */
    private static CalendarCellView find(View v, Date date) throws Exception {
        if (v instanceof CalendarCellView && v.getTag() != null && ((CalendarCellView) v).isCurrentMonth()) {
            Method m = v.getTag().getClass().getMethod("getDate");
            m.setAccessible(true);
            // A current-month cell with another date returns null, and the parent's loop then
            // moves on to the next sibling.
            return TimeUtil.isSameDate((Date) m.invoke(v.getTag()), date) ? (CalendarCellView) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView found = find(((ViewGroup) v).getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the day's cell to show the text, then returns the cell. */
    static CalendarCellView cellWith(final CalendarPickerView cal, final int offset, final String text) {
        // A one-element array lets the anonymous Callable hand back the last cell it found. The
        // cell is looked up again on every check, so a late layout is picked up. An empty text
        // matches any cell once that cell exists.
        final CalendarCellView[] out = new CalendarCellView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                out[0] = cell(cal, day(offset));
                return out[0] != null && out[0].getDayOfMonthTextView().getText().toString().contains(text);
            }
        });
        return out[0];
    }

    /** Opens the calendar from 入住 and taps check-in and check-out; returns the calendar, closed. */
    private CalendarPicker pickDates(HouseSource a, int in, int out, String inPrice) {
        a.findViewById(R.id.tv_start_date).performClick();
        Intent i = opened(a, CalendarPicker.class);
        // The calendar must receive the hostel's own uuid, under its own extra key.
        assertEquals(a.getIntent().getStringExtra("uuid"), i.getStringExtra("intent_key_data_hostel_id"));
        ActivityController<CalendarPicker> c = open(CalendarPicker.class, i);
        CalendarPickerView cal = (CalendarPickerView) c.get().findViewById(R.id.calendar_view);
        // The first tap sets check-in and keeps the calendar open; the second sets check-out and
        // finishes it, which the two isFinishing checks pin down.
        cellWith(cal, in, inPrice).performClick();
        assertFalse(c.get().isFinishing());
        cellWith(cal, out, "").performClick();
        assertTrue(c.get().isFinishing());
        // The calendar is destroyed here, so closeScreens skips it. c.get() still returns the
        // finished activity, and callers can inspect its window.
        c.pause().stop().destroy();
        return c.get();
    }

    @Test
    public void hostelDetailShowsTheServersHostelAndOpensItsDialogsAndComments() {
        HouseSource a = hostel("h-hillside").get();
        assertEquals("h-hillside", server.lastParams("hostel/detail").get("hostel_uuid"));
        assertEquals("曾厝垵·半山小院", text(a, R.id.tv_name));
        assertEquals("Hillside Yard", text(a, R.id.tv_english_name));
        // A delta of 0 means the rating must be exactly 5.
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.rbar_avg_score)).getRating(), 0);
        assertEquals("5分", text(a, R.id.tv_avg_source_two));
        assertEquals(a.getString(R.string.score_and_num_comment, "5", 1), text(a, R.id.tv_avg_source));
        assertEquals("福建省厦门市思明区曾厝垵社88号", text(a, R.id.tv_address));
        assertEquals("¥88", text(a, R.id.tv_price));
        assertEquals("藏在文创村里的安静院子，有猫有花，离环岛路海边两百米。", text(a, R.id.tv_guest_house));
        assertEquals(2, pages(a));
        assertEquals("林小夏:院子很安静，老板很热情，早餐也好吃！", text(a, R.id.tv_comment));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_comment_imgs)).getChildCount());
        assertEquals(3, rooms(a).getCount());
        View family = row(rooms(a), 1);
        assertEquals("家庭套房", text(family, R.id.tv_name));
        assertEquals("¥458", text(family, R.id.tv_price));
        assertEquals("大床1.8米 x 1\n单人床1.2米 x 1\n", text(family, R.id.tv_content));
        View good = row((AdapterView<?>) a.findViewById(R.id.lv_service), 0);
        assertEquals("自行车租赁", text(good, R.id.tv_name));
        assertEquals("¥ 20", text(good, R.id.tv_price));

        a.findViewById(R.id.tv_scan_guest).performClick();
        assertEquals("藏在文创村里的安静院子，有猫有花，离环岛路海边两百米。", dialogText());
        a.findViewById(R.id.tv_refund).performClick();
        assertEquals("入住前1天18:00前可免费取消。", dialogText());

        // The comment list gets the hostel uuid, the average score and the comment count, which
        // match the 5 stars and the one comment asserted above.
        assertEquals("查看1条评论", text(a, R.id.tv_more_comment));
        a.findViewById(R.id.tv_more_comment).performClick();
        Intent i = opened(a, CommentList.class);
        assertEquals("h-hillside", i.getStringExtra("uuid"));
        assertEquals(5f, i.getFloatExtra("score", 0), 0);
        assertEquals(1, i.getIntExtra("comment", 0));
        // a latest comment without pictures shows none
        assertEquals(0, ((ViewGroup) hostel("h-seabreeze").get().findViewById(R.id.ll_comment_imgs)).getChildCount());
    }

    @Test
    public void withoutNetworkTheHostelScreenSaysSoAndSendsNothing() {
        // The network is cut before the screen opens, so the detail request is never made, and
        // lastParams for it stays null.
        network(false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseSource.class).putExtra("uuid", "h-hillside");
        HouseSource a = open(HouseSource.class, i).get();
        waitForText(a, a.getString(R.string.net_error));
        assertNull(server.lastParams("hostel/detail"));
    }

    @Test
    public void theAddressOpensTheMapCentredOnTheHostel() {
        HouseSource a = hostel("h-seabreeze").get();
        a.findViewById(R.id.tv_address).performClick();
        MapClient m = open(MapClient.class, opened(a, MapClient.class)).get();
        MapView map = (MapView) m.findViewById(R.id.map_view);
        // The 1e-9 tolerance requires the map centre and its single marker to carry the hostel's
        // coordinates exactly.
        assertEquals(24.4475, map.getCenterLat(), 1e-9);
        assertEquals(118.0685, map.getCenterLng(), 1e-9);
        assertEquals(1, map.getMarkers().size());
        assertEquals(24.4475, map.getMarkers().get(0)[0], 1e-9);
        assertEquals(118.0685, map.getMarkers().get(0)[1], 1e-9);
        // The back arrow of the map screen finishes it.
        m.findViewById(R.id.iv_left).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void pickedDatesShowOnTheHostelWithTheRoomsFreeThen() {
        final HouseSource a = hostel("h-seabreeze").get();
        // With no dates picked, this hostel lists two rooms; after picking days 3 to 5, the list
        // shrinks to one.
        assertEquals(2, rooms(a).getCount());
        pickDates(a, 3, 5, "¥");
        Map<String, String> prices = server.lastParams("hostel/dayPrice");
        assertEquals("h-seabreeze", prices.get("hostel_uuid"));
        // The day-price request starts from today, not from the check-in day.
        assertEquals(TimeUtil.hostelFormat.format(day(0)), prices.get("start"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rooms(a).getCount() == 1;
            }
        });
        Map<String, String> free = server.lastParams("hostel/availableRooms");
        assertEquals(TimeUtil.hostelFormat.format(day(3)), free.get("check_in"));
        assertEquals(TimeUtil.hostelFormat.format(day(5)), free.get("check_out"));
        // The start and end labels each show a line break and then the month and day of the picked
        // date.
        assertEquals("入住\n" + TimeUtil.formatDate(day(3), "MM/dd"), text(a, R.id.tv_start_date));
        assertEquals("退房\n" + TimeUtil.formatDate(day(5), "MM/dd"), text(a, R.id.tv_end_date));
        assertEquals("海景大床房", text(row(rooms(a), 0), R.id.tv_name)); // the twin room is closed on days 3 and 4
    }

    @Test
    public void theCalendarShowsDayPricesAndARangeWithAClosedNightChangesNothing() {
        // Check-in is day 4, day 5 is closed and day 6 is picked as check-out. Because the range
        // crosses a closed night, the calendar shows a notice, no available-rooms request is sent
        // and the start label stays unset.
        HouseSource a = hostel("h-erhai").get();
        a.findViewById(R.id.tv_start_date).performClick();
        ActivityController<CalendarPicker> c = open(CalendarPicker.class, opened(a, CalendarPicker.class));
        CalendarPickerView cal = (CalendarPickerView) c.get().findViewById(R.id.calendar_view);
        cellWith(cal, 4, "¥").performClick();
        // (?s) lets .* cross the line break, so the cell text must end with a newline, a yen sign
        // and digits.
        assertTrue(cellWith(cal, 6, "¥").getDayOfMonthTextView().getText().toString().matches("(?s).*\n¥\\d+"));
        cellWith(cal, 5, "停售");
        cellWith(cal, 6, "").performClick();
        c.pause().stop().destroy();
        boolean shown = false;
        // The or-assign keeps shown true once any text view in the calendar's window matches.
        for (TextView tv : texts(c.get().getWindow().getDecorView())) shown |= tv.getText().toString().equals("房间已停售");
        assertTrue(shown);
        assertNull(server.lastParams("hostel/availableRooms"));
        assertEquals("入住\n请选择", text(a, R.id.tv_start_date));
    }

    @Test
    public void aClosedHostelScreenNoLongerTakesPickedDates() {
        ActivityController<HouseSource> first = hostel("h-seabreeze");
        first.get().findViewById(R.id.iv_left).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        // The first screen, once closed and destroyed, must no longer be registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(first.get()));

        final HouseSource a = hostel("h-hillside").get();
        pickDates(a, 1, 2, "¥");
        // The extra half-second in the wait gives any event meant for the closed screen time to
        // arrive. The last available-rooms request must still come from the hillside screen.
        final long until = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_start_date).contains("/") && System.currentTimeMillis() > until;
            }
        });
        assertEquals("h-hillside", server.lastParams("hostel/availableRooms").get("hostel_uuid"));
    }

    @Test
    public void bothShareChannelsOfTheHostelShareThroughTheShareAction() {
        HouseSource a = hostel("h-seabreeze").get();
        a.findViewById(R.id.iv_one).performClick();
        clickInPopup(R.id.tv_wechatfriend);
        waitForText(a, "分享成功");
        // The chooser is the next started activity, and its wrapped intent carries the share text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("旅游app\nhttp://www.baidu.com", sent.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.iv_one).performClick();
        clickInPopup(R.id.tv_wechatfriendcircle);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        waitForText(a, "分享成功");
    }

    @Test
    public void aRoomRowOpensTheRoomWhichSharesAndBooksWithTheRoomGoodsAndDates() {
        final HouseSource a = hostel("h-seabreeze").get();
        // Dates are picked first so that the room screen and its order intent carry them; waiting
        // for a slash in the end label shows the hostel screen applied them.
        pickDates(a, 1, 2, "¥");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_end_date).contains("/");
            }
        });
        row(rooms(a), 0).findViewById(R.id.tv_look).performClick();
        final RoomSource r = open(RoomSource.class, opened(a, RoomSource.class)).get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(r, R.id.tv_describe).length() > 0;
            }
        });
        // The room detail is fetched through the hostel/detail endpoint, with the room uuid passed
        // as hostel_uuid.
        assertEquals("r-seabreeze-sea", server.lastParams("hostel/detail").get("hostel_uuid"));
        assertEquals("海景大床房", text(r, R.id.tv_name));
        assertEquals("床型信息：   大床1.8米 x 1  ", text(r, R.id.tv_bed_type));
        assertEquals("¥368", text(r, R.id.tv_price));
        assertEquals("14:00后入住，12:00前退房；请勿在房间内吸烟。", text(r, R.id.tv_describe));
        AdapterView<?> fac = (AdapterView<?>) r.findViewById(R.id.gv_fac);
        assertEquals(5, fac.getCount());
        assertEquals("海景阳台", text(row(fac, 3), R.id.tv_name));
        assertEquals(2, pages(r));

        r.findViewById(R.id.iv_one).performClick();
        clickInPopup(R.id.tv_wechatfriendcircle);
        waitForText(r, "分享成功");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(r).getNextStartedActivity().getAction());

        r.findViewById(R.id.tv_make_order).performClick();
        Intent order = opened(r, PreOrder.class);
        assertEquals("r-seabreeze-sea", ((Room) order.getParcelableExtra("room")).getUuid());
        // The order gets the room, two goods and the picked dates as epoch millis.
        assertEquals(2, ((List<?>) order.getSerializableExtra("goods")).size());
        // Only the formatted day is compared, so time-of-day differences between the stored longs
        // and day(1) don't matter.
        assertEquals(TimeUtil.formatDate(day(1), "yyyy-MM-dd"), TimeUtil.formatDate(new Date(order.getLongExtra("startDate", 0)), "yyyy-MM-dd"));
        assertEquals(TimeUtil.formatDate(day(2), "yyyy-MM-dd"), TimeUtil.formatDate(new Date(order.getLongExtra("endDate", 0)), "yyyy-MM-dd"));
    }

    @Test
    public void withoutNetworkTheRoomsFollowBoxGoesBackAndNothingIsSent() {
        // The network is cut only after the room screen has loaded, so the follow taps are the
        // only requests that could go out. Each checkbox must end unchecked and still enabled, and
        // follow must have no recorded params.
        HouseSource a = hostel("h-seabreeze").get();
        row(rooms(a), 1).findViewById(R.id.tv_look).performClick();
        final RoomSource r = open(RoomSource.class, opened(a, RoomSource.class)).get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(r, R.id.tv_describe).length() > 0;
            }
        });
        network(false);
        CheckBox box = (CheckBox) r.findViewById(R.id.cb_two);
        box.performClick();
        waitForText(r, r.getString(R.string.net_error));
        assertFalse(box.isChecked());
        assertTrue(box.isEnabled());
        CheckBox hostelBox = (CheckBox) a.findViewById(R.id.cb_two); // and the hostel's
        hostelBox.performClick();
        waitForText(a, a.getString(R.string.net_error));
        assertFalse(hostelBox.isChecked());
        assertTrue(hostelBox.isEnabled());
        assertNull(server.lastParams("collection/follow"));
    }
}
