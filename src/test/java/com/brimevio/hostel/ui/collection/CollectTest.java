/*
 * Robolectric tests of the collection tab and of the follow boxes on the hostel and room screens,
 * run against the inherited test server. Activities are opened through open, which records each
 * controller so closeScreens can tear them down after every test. The list helpers read the tab's
 * pull-to-refresh list, counting data rows only. Server state is read back through server.customer
 * and changed directly with post, which calls the HTTP API with the logged-in auth token, so tests
 * can set up follows without the UI. The tests cover listing and opening rows, unfollowing by the
 * heart, the not-logged-in redirect, the empty view and paging, and refused follow replies leaving
 * the box as it was.
 */
package com.brimevio.hostel.ui.collection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.entity.Room;
import com.brimevio.hostel.ui.AppMain;
import com.brimevio.hostel.ui.SignIn;
import com.brimevio.hostel.ui.homepage.HouseSource;
import com.brimevio.hostel.ui.homepage.RoomSource;
import com.brimevio.hostel.ui.homepage.SearchRound;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collection tab (third tab of AppMain) and following from the hostel and room screens. */
public class CollectTest extends AppTestBase {
    /**
     * Controllers of every activity opened through open, in opening order; closeScreens walks them
     * after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Skips screens already destroyed, so one the test closed itself is not driven through
            // pause, stop and destroy a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Opens a fresh AppMain and clicks the third radio button, so the collection fragment is
     * shown; its list loads asynchronously and must be waited for.
     */
    private AppMain collectionTab() {
        AppMain main = open(AppMain.class, new Intent(RuntimeEnvironment.getApplication(), AppMain.class));
        main.findViewById(R.id.rb_three).performClick();
        return main;
    }

    static ListView list(AppMain main) {
        return ((PullToRefreshListView) main.findViewById(R.id.lv_main)).getRefreshableView();
    }

    static int rows(AppMain main) {
        ListView lv = list(main);
        // The adapter count includes the header and footer views of the pull list, so subtracting
        // them leaves data rows only; with no adapter the count is 0. Example: a count of 5 with
        // one header and one footer gives 3 rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static void waitForRows(final AppMain main, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Checks that lv_main exists first, because the fragment's view may not be
                // inflated yet when the wait starts.
                return main.findViewById(R.id.lv_main) != null && rows(main) == count;
            }
        });
    }

    static View row(AppMain main, int i) {
        ListView lv = list(main);
        // Offsets i by the header count so row 0 is the first data row. The view is built from the
        // adapter without a recycled view, so it reflects the adapter's current data.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** Waits until a shown text of the activity is exactly this. */
    static void waitForExact(final Activity a, final String text) {
        // Only shown views count. Equality rather than containment keeps 收藏成功 from matching
        // 取消收藏成功.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (TextView tv : texts(a.getWindow().getDecorView())) {
                    if (tv.isShown() && tv.getText().toString().equals(text)) return true;
                }
                return false;
            }
        });
    }

    private List<String> follows() {
        List<String> out = new ArrayList<>();
        // Reads the customer's follows array from the test server and keeps each entry's uuid, in
        // the server's order.
        for (Object f : server.customer(PHONE).getJSONArray("follows")) out.add(((JSONObject) f).getString("uuid"));
        return out;
    }

    /** A request as another client of the logged-in customer (to set up data). */
    static void post(String path, String uuid) throws Exception {
        // Sends the auth token AppContext currently holds, so logIn must come first. A reply
        // without code 200 fails the assertion, with the reply as its message.
        FormBody form = new FormBody.Builder().add("authtoken", AppContext.getInstance().getAuth()).add("hostel_uuid", uuid).build();
        // Uses a new plain OkHttpClient rather than the app's shared OkHttpUtils client, so these
        // calls do not appear in the dispatcher counts that idle reads.
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:8080/hostel_app/" + path).post(form).build()).execute().body().string();
        assertTrue(reply, reply.contains("\"code\":200"));
    }

    private <T extends Activity> T openHostel(String uuid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseSource.class).putExtra("uuid", uuid);
        final HouseSource h = open(HouseSource.class, i);
        // A non-empty name shows that the hostel details reply has been applied.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) h.findViewById(R.id.tv_name)).getText().length() > 0;
            }
        });
        return (T) h;
    }

    @Test
    public void theTabListsTheFollowsOpensThemAndItsHeartUnfollows() {
        // After this login the server holds three follows for PHONE, which the tab lists as a
        // hostel row, a room row and a third row.
        logIn("123456");
        AppMain main = collectionTab();
        waitForRows(main, 3);
        assertEquals("我的收藏", ((TextView) main.findViewById(R.id.tv_center)).getText().toString());
        View hostel = row(main, 0), room = row(main, 1);
        assertEquals("鼓浪屿·海风小筑", text(hostel, R.id.tv_name));
        assertEquals("Sea Breeze Inn", text(hostel, R.id.tv_describe));
        assertEquals("¥298", text(hostel, R.id.tv_unit_price));
        assertEquals("茶园景观房", text(room, R.id.tv_name));
        assertEquals("西湖·云栖客栈", text(room, R.id.tv_describe));
        assertEquals("¥528", text(room, R.id.tv_unit_price));

        // Hostel rows open HouseSource with only the uuid extra, while room rows open RoomSource
        // with the whole Room parcel.
        hostel.findViewById(R.id.rl_item).performClick();
        Intent i = opened(main, HouseSource.class);
        assertEquals("h-seabreeze", i.getStringExtra("uuid"));
        room.findViewById(R.id.rl_item).performClick();
        i = opened(main, RoomSource.class);
        Room r = i.getParcelableExtra("Room");
        assertEquals("r-cloudrest-tea", r.getUuid());
        assertEquals("茶园景观房", r.getName());

        // Unfollowing the third row leaves only the first two items in the server's follows, and
        // the tab reloads down to two rows.
        row(main, 2).findViewById(R.id.cb_love).performClick();
        waitForRows(main, 2);
        assertTrue(findText(main.getWindow().getDecorView(), "取消收藏成功") != null);
        assertEquals("[h-seabreeze, r-cloudrest-tea]", follows().toString());
    }

    @Test
    public void notLoggedInTheTabOpensSignInAndLoadsAfterTheLogin() {
        // Without a login the tab still requests collection/list; after that, SignIn is started
        // with mode 2 and the list stays empty.
        AppMain main = collectionTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastParams("collection/list") != null;
            }
        });
        final AppMain m = main;
        final Intent[] signIn = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so it is kept in the array rather
                // than fetched a second time.
                signIn[0] = shadowOf(m).getNextStartedActivity();
                return signIn[0] != null;
            }
        });
        assertEquals(SignIn.class.getName(), signIn[0].getComponent().getClassName());
        assertEquals(2, signIn[0].getIntExtra("mode", 0));
        assertEquals(0, rows(main));
        // Logging in is enough for the already open tab to load its three rows, without another
        // click.
        logIn("123456");
        waitForRows(main, 3);
    }

    @Test
    public void withNoFollowsTheEmptyViewShowsAndPullsReloadAndPage() throws Exception {
        logIn("123456");
        // Removes all three follows through the API before the tab opens, so its first load is
        // empty.
        for (String uuid : new String[]{"h-seabreeze", "r-cloudrest-tea", "h-erhai"}) post("collection/unfollow", uuid);
        final AppMain main = collectionTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A shown rl_root marks the empty state; it carries the 还没有收藏的旅舍 text and a search
                // link that opens SearchRound.
                return main.findViewById(R.id.rl_root).isShown();
            }
        });
        assertNotNull(findText(main.getWindow().getDecorView(), "还没有收藏的旅舍"));
        main.findViewById(R.id.tv_search).performClick();
        opened(main, SearchRound.class);

        // Following all eleven items makes more than one page: the reload brings 10 rows and the
        // next-page pull brings the eleventh. Because the newest follow is listed first,
        // r-cloudrest-std (posted last) heads the list, and h-seabreeze (posted first) ends page
        // 2.
        String[] all = {"h-seabreeze", "h-hillside", "h-cloudrest", "h-erhai", "r-seabreeze-sea", "r-seabreeze-twin",
                "r-hillside-yard", "r-hillside-family", "r-hillside-bunk", "r-cloudrest-tea", "r-cloudrest-std"};
        for (String uuid : all) post("collection/follow", uuid);
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.lv_main);
        // pull(ptr, false) reloads from the start and pull(ptr, true) asks for the next page, as
        // the row counts of 10 and 11 and the pageNumber of 2 show.
        pull(ptr, false);
        waitForRows(main, 10);
        assertFalse(main.findViewById(R.id.rl_root).isShown());
        assertEquals("r-cloudrest-std", follows().get(10));
        assertEquals("标准双床房", text(row(main, 0), R.id.tv_name)); // newest first
        pull(ptr, true);
        waitForRows(main, 11);
        assertEquals("2", server.lastParams("collection/list").get("pageNumber"));
        assertEquals("鼓浪屿·海风小筑", text(row(main, 10), R.id.tv_name));
        // After the last page only PULL_FROM_START is left, so no further page can be pulled.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
        server.stop(); // a pull that fails ends too
        ptr.setRefreshing(false); // a released pull: refreshing, then the listener
        pull(ptr, false);
        // The wait only ends once the failed request stops the refresh, so a failure path that
        // left the list refreshing would make the wait fail.
        waitFor(() -> !ptr.isRefreshing());
    }

    @Test
    public void followingOnTheHostelAndRoomScreensReachesTheServerAndTheTab() {
        logIn("123456");
        final AppMain main = collectionTab();
        waitForRows(main, 3);

        // h-hillside is not among the three follows, so its box starts unchecked.
        HouseSource h = openHostel("h-hillside");
        CheckBox box = (CheckBox) h.findViewById(R.id.cb_two);
        assertFalse(box.isChecked());
        box.performClick();
        waitForExact(h, "收藏成功");
        // After the reply the box stays checked and is enabled again.
        assertTrue(box.isChecked() && box.isEnabled());
        assertTrue(follows().contains("h-hillside"));
        // The tab in the other activity reloads on its own, with the new follow as its first row.
        waitForRows(main, 4);
        assertEquals("曾厝垵·半山小院", text(row(main, 0), R.id.tv_name));

        box.performClick();
        waitForText(h, "取消收藏成功");
        assertFalse(follows().contains("h-hillside"));
        waitForRows(main, 3);

        // Row 1 is the room r-cloudrest-tea. Its RoomSource box turns checked only once the
        // followed state has loaded, hence the wait.
        row(main, 1).findViewById(R.id.rl_item).performClick();
        final RoomSource r = open(RoomSource.class, shadowOf(main).getNextStartedActivity());
        final CheckBox roomBox = (CheckBox) r.findViewById(R.id.cb_two);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return roomBox.isChecked();
            }
        });
        roomBox.performClick();
        waitForText(r, "取消收藏成功");
        assertFalse(follows().contains("r-cloudrest-tea"));
        waitForRows(main, 2);
        roomBox.performClick();
        waitForExact(r, "收藏成功");
        assertTrue(follows().contains("r-cloudrest-tea"));
        waitForRows(main, 3);
    }

    @Test
    public void aFailedFollowOrUnfollowSaysSoAndPutsTheBoxBack() {
        logIn("123456");
        final AppMain main = collectionTab();
        waitForRows(main, 3);
        // Two screens of the same hostel: the first follows it, so the second one's box, loaded
        // before that, is still unchecked and its follow is refused.
        HouseSource first = openHostel("h-hillside"), second = openHostel("h-hillside");
        ((CheckBox) first.findViewById(R.id.cb_two)).performClick();
        waitForExact(first, "收藏成功");
        waitForRows(main, 4);
        // Waits until the app's OkHttp client has no running or queued calls, so the later idle
        // check sees only what the refused click caused.
        waitFor(() -> idle());
        CheckBox box = (CheckBox) second.findViewById(R.id.cb_two);
        box.performClick(); // the server already has it: 已经收藏过了
        waitForText(second, "收藏失败");
        assertTrue(idle()); // nothing changed, so the tab was not told to reload
        // A refusal puts the box back to unchecked and enables it again.
        assertFalse(box.isChecked());
        assertTrue(box.isEnabled());
        assertTrue(follows().contains("h-hillside"));

        // third opens while h-hillside is followed, so its box starts checked. first then
        // unfollows, which makes third's unfollow a refused one.
        HouseSource third = openHostel("h-hillside");
        ((CheckBox) first.findViewById(R.id.cb_two)).performClick();
        waitForText(first, "取消收藏成功");
        CheckBox thirdBox = (CheckBox) third.findViewById(R.id.cb_two);
        assertTrue(thirdBox.isChecked());
        thirdBox.performClick(); // the server no longer has it
        waitForText(third, "取消收藏失败");
        assertTrue(thirdBox.isChecked() && thirdBox.isEnabled());
    }

    private static boolean idle() {
        // Counts only calls on the app's shared OkHttpUtils client; post uses a client of its own
        // and is never counted.
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() == 0;
    }
}
