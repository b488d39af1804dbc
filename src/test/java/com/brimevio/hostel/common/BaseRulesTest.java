/*
 * Pins the behaviour of shared helpers that screens rely on, each test driving one helper through
 * its public calls and comparing against literal expected values. Reply routing is checked by
 * recording DataListener calls as text and comparing the whole sequence. View helpers run on real
 * views built under Robolectric's application. No test here starts a server.
 */
package com.brimevio.hostel.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.DataListener;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.event.TripDate;
import com.brimevio.hostel.widget.pop.base.BasePopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void dataCallBackRoutesEachCodeToItsListenerMethod() {
        // Each listener call becomes one string, so a single assertEquals checks both the calls
        // and their order.
        final List<String> calls = new ArrayList<>();
        DataListener listener = new DataListener() {
            public void onResponse(String tag, Entity response) { calls.add("ok " + tag); }
            public void onUserError(String msg) { calls.add("user " + msg); }
            public void onError(String tag, Entity response) { calls.add("error " + tag + " " + response.getCode()); }
            public void onError(String tag, int code, String error) { calls.add("fail " + tag + " " + code + " " + error); }
            // Not recorded, so it adds nothing to the expected list.
            public void onBefore(Request request) { }
            public void onAfter(String tag) { calls.add("after " + tag); }
        };
        Map<String, Object> params = new HashMap<>();
        // DataCallBack reads the tag from TAG_KEY, which is why every entry names T.
        params.put("TAG_KEY", "T");
        // 200 goes to onResponse, 800 to onUserError with the message, and 400 to onError with the
        // Entity: "ok T", "user m800", "error T 400".
        int[] codes = {200, 800, 400};
        for (int code : codes) {
            Entity e = new Entity();
            e.setCode(code);
            e.setMessage("m" + code);
            // A fresh callback per reply; onResponse alone calls no onAfter, as the single "after
            // T" in the expected list shows.
            new DataCallBack(params, listener).onResponse(e);
        }
        DataCallBack failing = new DataCallBack(params, listener);
        // A transport failure becomes onError(tag, -1000, exception message), here "fail T -1000
        // down".
        failing.onError(null, new IOException("down"));
        failing.onAfter();
        // A reply with a fresh Entity, arriving after the failure and onAfter, leaves no entry;
        // the expected list ends at "after T".
        failing.onResponse(new Entity());
        assertEquals(Arrays.asList("ok T", "user m800", "error T 400", "fail T -1000 down", "after T"), calls);
    }

    @Test
    public void adapterInRowClickReportsRowAndItem() {
        // Slots for the position, item and clicked view handed to the in-row listener.
        final Object[] seen = new Object[3];
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(RuntimeEnvironment.getApplication(), null) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                FrameLayout row = new FrameLayout(context);
                TextView tv = new TextView(context);
                tv.setId(android.R.id.text1);
                tv.setText(list.get(position));
                row.addView(tv);
                return row;
            }
        };
        // A null list passed to the constructor counts as empty, so getCount is 0 before any data.
        assertEquals(0, adapter.getCount());
        // setData then addData leave the items as a, b, c, so position 2 is c.
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addData(new ArrayList<>(Arrays.asList("c")));
        // Registers by view id inside each row; the click reaches the listener through getView,
        // which is why the row below comes from getView and not from bindView.
        adapter.setOnInViewClickListener(android.R.id.text1, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                seen[0] = position;
                seen[1] = values;
                seen[2] = v;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(2, null, parent);
        View text = row.findViewById(android.R.id.text1);
        text.performClick();
        // The listener gets the row position, the item at that position and the child view that
        // was clicked.
        assertEquals(2, seen[0]);
        assertEquals("c", seen[1]);
        assertEquals(text, seen[2]);
    }

    @Test
    public void mobileNumbersAndPrices() {
        // Eleven digits starting with 1 pass; ten digits, a leading 2, a letter or an empty text
        // fail.
        assertTrue(StringUtils.isMobile("13812345678"));
        assertFalse(StringUtils.isMobile("1381234567"));
        assertFalse(StringUtils.isMobile("23812345678"));
        assertFalse(StringUtils.isMobile("1381234567a"));
        assertFalse(StringUtils.isMobile(""));
        // A whole price drops its ".0"; a fractional one keeps its digits.
        assertEquals("120", StringUtils.toPrice(120.0));
        assertEquals("99.5", StringUtils.toPrice(99.5));
    }

    @Test
    public void paramUtilAddsTheSavedToken() {
        // The token saved under key_user_authtoken in preferences is what ParamUtil adds as
        // authtoken beside the caller's own keys.
        new SPreferences(RuntimeEnvironment.getApplication()).updateSp("key_user_authtoken", "tok-1");
        Map<String, String> map = ParamUtil.getParam(new HashMap<String, String>() {{
            put("pageNumber", "1");
        }});
        assertEquals("tok-1", map.get("authtoken"));
        assertEquals("1", map.get("pageNumber"));
    }

    @Test
    public void timeTextsShowTheDayHourAndSkipWhatDoesNotParse() {
        // The readable text keeps month and day with 月 between them plus hour and minute, dropping
        // the year and seconds.
        long afternoon = TimeUtil.strToLong("2016-05-01 14:30:00");
        assertEquals("05月01 14:30", TimeUtil.longTime2ReadableTime(afternoon));
        // A text with no time part does not parse, and both format methods then return an empty
        // string rather than throwing.
        assertEquals("", TimeUtil.formatDateTime("2016-05-01"));
        assertEquals("", TimeUtil.formatDateTimeWithNewLine("2016-05-01"));
        // An unreadable start text gives the same result as the form without one, for the same
        // pattern and offset.
        assertEquals(TimeUtil.getOffSizeDateString("yyyy-MM-dd", 1), TimeUtil.getOffSizeDateString("05/01", "yyyy-MM-dd", 1));
    }

    @Test
    public void tripDateWithDayPricesSerializes() throws Exception {
        TripDate trip = new TripDate();
        // writeObject throws NotSerializableException if anything reachable from the trip cannot
        // be serialized, which fails the test.
        trip.datePrices = new ArrayList<>(Arrays.asList(new TripDate.DatePrice(120.0, new Date())));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(trip);
    }

    @Test
    public void popupShownWithoutAnimationClosesOnDismiss() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty FrameLayout serves as both the content and the click-to-dismiss view; there is
        // no animation view.
        BasePopupWindow pop = new BasePopupWindow(activity) {
            public View getPopupView() { return new FrameLayout(mContext); }
            public View getAnimaView() { return null; }
            protected View getClickToDismissView() { return mPopupView; }
        };
        pop.showPopupWindow(); // no show animators
        assertTrue(pop.isPopShowing());
        // The PopupWindow that the base class created, taken from Robolectric's record of the
        // latest popup shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the click-to-dismiss view closes the window.
        window.getContentView().performClick();
        assertFalse(window.isShowing());
        // The overload that takes an anchor view shows the same popup again.
        pop.showPopupWindow(activity.findViewById(android.R.id.content));
        assertTrue(pop.isPopShowing());
        // The int form of dismiss, called here with 1, closes the window as well.
        pop.dismiss(1);
        assertFalse(window.isShowing());
    }
}
