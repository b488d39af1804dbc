package com.brimevio.hostel.ui.order;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.ui.AppMain;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order-area tests: hand back a result, set up orders, find the orders tab's lists. */
abstract class OrderTestSupport extends AppTestBase {
    /** Hands the finished child's result back to the screen that opened it for a result. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A request to the server as another client of the logged-in customer (to set up data). */
    static String post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("authtoken", AppContext.getInstance().getAuth());
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:8080/hostel_app/" + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    static String date(int offset, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return TimeUtil.formatDate(c.getTime(), format);
    }

    /** Midnight, {@code offset} days from today. */
    static Date day(int offset) throws Exception {
        return TimeUtil.hostelFormat.parse(date(offset, "yyyy-MM-dd"));
    }

    /** A one-night order of that room, made as another client would (to set up data). */
    static void makeOrder(String room, int in) throws Exception {
        String reply = post("order/create", "hostel_uuid", room, "check_in", date(in, "yyyy-MM-dd"),
                "check_out", date(in + 1, "yyyy-MM-dd"), "contacts", "林小夏", "phone", PHONE);
        assertTrue(reply, reply.contains("\"code\":200"));
    }

    static AppMain openOrderTab() {
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        main.findViewById(R.id.rb_two).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The list of the orders tab page whose state is {@code type} ("" 全部, "1", "3", "5"). */
    static PullToRefreshListView page(AppMain main, String type) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderList && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return (PullToRefreshListView) f.getView().findViewById(R.id.lv_order);
            }
        }
        throw new AssertionError("no page " + type);
    }

    static void waitForRows(final AppMain main, final String type, final int count) {
        waitFor(() -> adapter(page(main, type).getRefreshableView()).getCount() == count);
    }

    static void clickRow(ListView lv, int pos) {
        lv.performItemClick(row(lv, pos), pos + lv.getHeaderViewsCount(), pos);
    }
}
