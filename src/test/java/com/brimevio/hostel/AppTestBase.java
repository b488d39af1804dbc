package com.brimevio.hostel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.ui.SignIn;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.Interceptor;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server on 127.0.0.1:8080, with helpers to wait and read screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed customer's mobile (seed.json). */
    protected static final String PHONE = "13800138000";
    protected StubServer server;
    /** The paths (e.g. "application/login") of the app's requests that went over a TLS connection. */
    protected final Set<String> sentOverTls = Collections.synchronizedSet(new HashSet<String>());

    @Before
    public void startServer() throws Exception {
        // EventBus, Glide and its disk cache are static: fresh ones keep earlier tests' screens from answering this
        // test's events and Glide from keeping an earlier test's app and cache folder.
        for (Object[] f : new Object[][]{{EventBus.class, "defaultInstance"}, {Glide.class, "glide"},
                {DiskLruCacheWrapper.class, "wrapper"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        server = new StubServer();
        server.start();
        OkHttpUtils.getInstance(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        if (chain.connection().handshake() != null) {
                            sentOverTls.add(chain.request().url().encodedPath().replace("/hostel_app/", ""));
                        }
                        return chain.proceed(chain.request());
                    }
                }).build());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, moving its clock on 10 ms a step so that layout passes and timers run, until the
     * condition holds (network replies arrive on other threads).
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until a shown TextView of the activity holds the text. */
    protected static void waitForText(final Activity activity, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
    }

    protected static TextView findText(View root, String text) {
        for (TextView tv : texts(root)) {
            if (tv.isShown() && tv.getText().toString().contains(text)) return tv;
        }
        return null;
    }

    protected static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Logs the seed customer in through SignIn's password login. */
    protected static void logIn(String password) {
        final SignIn a = Robolectric.buildActivity(SignIn.class).setup().get();
        ((CheckBox) a.findViewById(R.id.cb_login_with_pwd)).setChecked(true);
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_pwd, password);
        a.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** A detached copy of the stored user, or null. */
    protected static User storedUser() {
        Realm realm = Realm.getDefaultInstance();
        try {
            User u = realm.where(User.class).findFirst();
            return u == null ? null : realm.copyFromRealm(u);
        } finally {
            realm.close();
        }
    }

    /** The screen that {@code from} opened last, checking its class. */
    protected static Intent opened(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen that {@code from} opened last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, opened(from, cls)).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's own adapter (without the pull-to-refresh header and footer rows). */
    protected static ListAdapter adapter(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row {@code pos} of the list as its adapter draws it (with the adapter's in-row click listeners). */
    protected static View row(ListView lv, int pos) {
        return adapter(lv).getView(pos, null, lv);
    }

    /** A pull gesture on the list, as its release calls the list's refresh listener (up = from the end). */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshBase v, boolean up) throws Exception {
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
}
