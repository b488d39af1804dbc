package com.brimevio.hostel.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.ui.AppMain;
import com.brimevio.hostel.ui.SignIn;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order-area tests: log in, follow an opened screen, pull a list. */
abstract class OrderTestSupport extends AppTestBase {
    static final String PHONE = "13800138000";

    /** Logs the seed customer in through SignIn's password login. */
    static void logIn() {
        final SignIn a = Robolectric.buildActivity(SignIn.class).setup().get();
        ((CheckBox) a.findViewById(R.id.cb_login_with_pwd)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) a.findViewById(R.id.et_pwd)).setText("123456");
        a.findViewById(R.id.tv_login).performClick();
        waitFor(() -> a.isFinishing());
    }

    /** Builds the screen that {@code from} opened last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished child's result back to the screen that opened it for a result. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's own adapter (without the pull-to-refresh header). */
    static ListAdapter adapterOf(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row {@code pos} of the list as its adapter draws it (with the adapter's in-row click listeners). */
    static View row(ListView lv, int pos) {
        return adapterOf(lv).getView(pos, null, lv);
    }

    /** A pull gesture on the list, as its release calls the list's refresh listener (up = from the end). */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshBase v, boolean up) throws Exception {
        assertTrue("pulling this way is off", up ? v.getMode().showFooterLoadingLayout() : v.getMode().showHeaderLoadingLayout());
        Field two = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        two.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 l2 = (PullToRefreshBase.OnRefreshListener2) two.get(v);
        if (l2 != null) {
            if (up) l2.onPullUpToRefresh(v);
            else l2.onPullDownToRefresh(v);
            return;
        }
        Field one = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        one.setAccessible(true);
        PullToRefreshBase.OnRefreshListener l1 = (PullToRefreshBase.OnRefreshListener) one.get(v);
        assertNotNull("no refresh listener", l1);
        l1.onRefresh(v);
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
        waitFor(() -> adapterOf(page(main, type).getRefreshableView()).getCount() == count);
    }

    static void clickRow(ListView lv, int pos) {
        lv.performItemClick(row(lv, pos), pos + lv.getHeaderViewsCount(), pos);
    }
}
