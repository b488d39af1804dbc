/*
 * Robolectric tests of the home tab, SearchRound, SearchResult and H5Activity, run against the
 * inherited test server. Rows are read by building each adapter view and reducing it to a label
 * through describe, so a whole list compares as a list of strings such as HOME_ROWS. openHome,
 * openSearchRound and openResult build a screen and wait until its server replies are shown.
 * pullUp sends real touch events to trigger the list's pull-from-end. A Geocoder shadow and a
 * LocationManager last fix give the nearby search its location; without a fix the pull-up reports
 * 定位失败 and sends nothing.
 */
package com.brimevio.hostel.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.entity.realm.Theme;
import com.brimevio.hostel.ui.AppMain;
import com.brimevio.hostel.view.ProgressWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (list, Realm cache, nearby pull-up), SearchRound, SearchResult and H5Activity. */
public class HomeSearchTest extends AppTestBase {
    /**
     * Hostel rows as describe labels them: the row's texts in view order, joined by |.
     */
    static final String SEA = "¥298|鼓浪屿·海风小筑|Sea Breeze Inn", HILL = "¥88|曾厝垵·半山小院|Hillside Yard";
    /**
     * The expected home list: a carousel, two activity rows, four hostel rows and the footer;
     * nearby results are inserted before the footer.
     */
    static final List<String> HOME_ROWS = Arrays.asList("carousel", "activity", "activity", SEA, HILL,
            "¥398|西湖·云栖客栈|Cloud Rest Lodge", "¥328|大理·洱海边的家|Erhai Home", "footer");
    static final String STORY_LINK = "https://www.example.com/hostel-stories";

    /** Android's geocoder answering 厦门市 for any point (Robolectric's own answers nothing). */
    @Implements(Geocoder.class)
    public static class XiamenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("厦门市");
            return Collections.singletonList(a);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static AppMain openHome() {
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        final ListView list = homeList(main).getRefreshableView();
        // Waits until the server's reply has replaced whatever rows were shown first, comparing
        // the whole description.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return describeRows(list).equals(HOME_ROWS);
            }
        });
        return main;
    }

    private static PullToRefreshListView homeList(Activity main) {
        return (PullToRefreshListView) main.findViewById(R.id.lv_main);
    }

    /** Each row of the list as the list would draw it (without the pull views). */
    private static List<View> rows(ListView list) {
        ListAdapter a = adapter(list);
        List<View> out = new ArrayList<>();
        // Builds each view without a recycled view; if adapter returns null, the list is empty.
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getView(i, null, list));
        return out;
    }

    /** A row told by what it shows: "carousel", "activity", "footer", or its texts joined by "|". */
    private static String describe(View row) {
        // The order matters: carousel and footer are recognised first by their own ids, then a row
        // without tv_title is an activity, and only what remains is a hostel row.
        if (row.findViewById(R.id.banner) != null) return "carousel";
        if (row.findViewById(R.id.iv_foot) != null) return "footer";
        if (row.findViewById(R.id.tv_title) == null) return "activity";
        StringBuilder b = new StringBuilder();
        // The separator goes only between texts, because the first append finds the builder empty;
        // for example the SEA row yields ¥298|鼓浪屿·海风小筑|Sea Breeze Inn.
        for (TextView tv : texts(row)) b.append(b.length() == 0 ? "" : "|").append(tv.getText());
        return b.toString();
    }

    private static List<String> describeRows(ListView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) out.add(describe(row));
        return out;
    }

    /** A user's pull-up: fingers drag the list upwards until its end shows, then once more, letting go. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // Drags along the middle from 90% to 10% of the view's height. With a height of 1000 that
        // is 900 to 100, in 20 moves of 40 pixels, 50 ms apart.
        float x = ptr.getWidth() / 2f, from = ptr.getHeight() * 0.9f, to = ptr.getHeight() * 0.1f;
        for (int swipe = 0; swipe < 20; swipe++) {
            View last = list.getChildAt(list.getChildCount() - 1);
            // atEnd is taken before the swipe: once the last item is fully in view, the next swipe
            // overscrolls into the pull-up and the method returns after it.
            boolean atEnd = list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight();
            long t = SystemClock.uptimeMillis();
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 20; i++) {
                float y = from - (from - to) * i / 20;
                ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
            if (atEnd) return;
            // Lets a second of looper time pass so the scroll settles before the next check.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // After 20 swipes without reaching the end, the helper fails instead of looping on.
        throw new AssertionError("the list's end never showed");
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the first view of the type, the root included, or null
        // when there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SearchRound openSearchRound() {
        AppMain main = openHome();
        main.findViewById(R.id.iv_right).performClick();
        // SearchRound is built from the intent AppMain actually started, so it gets the same
        // extras.
        final SearchRound round = Robolectric.buildActivity(SearchRound.class, opened(main, SearchRound.class)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { // both replies: the recommendations and the area tags
                return ((ViewGroup) round.findViewById(R.id.ll_lable_container)).getChildCount() > 0
                        && round.findViewById(R.id.re1).getVisibility() == View.VISIBLE;
            }
        });
        return round;
    }

    private static SearchResult openResult(Intent intent, final int count) {
        final SearchResult result = Robolectric.buildActivity(SearchResult.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_search_result)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when exactly count rows show, so a result with more or fewer
                // rows makes it fail.
                return rows(list).size() == count;
            }
        });
        return result;
    }

    // ------------------------------------------------------------------ home list

    @Test
    public void homeListReplacesTheCachedRowsWithTheServersAndShowsThemAtTheNextStart() {
        Realm realm = Realm.getDefaultInstance();
        // Seeds the Realm cache with an old Theme before the first start, so the test can see the
        // server's rows replace it rather than join it.
        realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm r) {
                Theme old = new Theme(3, 1);
                old.setName("旧客栈");
                r.copyToRealm(old);
            }
        });
        realm.close();

        ActivityController<AppMain> first = Robolectric.buildActivity(AppMain.class).setup();
        final ListView list = homeList(first.get()).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return describeRows(list).equals(HOME_ROWS);
            }
        });
        first.pause().stop().destroy();

        // With the server stopped, the next AppMain can only show the rows cached by the first
        // run. They are read straight after setup, with no wait, and must equal HOME_ROWS without
        // the 旧客栈 entry.
        server.stop();
        AppMain next = Robolectric.buildActivity(AppMain.class).setup().get();
        assertEquals(HOME_ROWS, describeRows(homeList(next).getRefreshableView()));
        assertEquals("有人家", ((TextView) next.findViewById(R.id.tv_center)).getText().toString());
    }

    @Test
    public void homeRowsOpenTheirScreensAndTheCarouselTurns() {
        AppMain main = openHome();
        ListView list = homeList(main).getRefreshableView();
        List<View> rows = rows(list);

        // The carousel's ViewPager sits inside the ConvenientBanner and starts on item 0; clicking
        // that page opens the h-seabreeze hostel.
        ViewPager pager = find(find(main.getWindow().getDecorView(), ConvenientBanner.class), ViewPager.class);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertEquals("h-seabreeze", opened(main, HouseSource.class).getStringExtra("uuid"));
        // Four seconds of looper time lets the banner's automatic turn move it to item 1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // Row 4 is HILL. Rows 1 and 2 are the two activities: one opens SearchResult with a title
        // and uuid, the other opens H5Activity with its link.
        rows.get(4).findViewById(R.id.rl_item).performClick();
        assertEquals("h-hillside", opened(main, HouseSource.class).getStringExtra("uuid"));

        rows.get(1).findViewById(R.id.fl_main).performClick();
        Intent search = opened(main, SearchResult.class);
        assertEquals("海岛慢生活", search.getStringExtra("intent_key_search_title"));
        assertEquals("act-island", search.getStringExtra("intent_key_search_uuid"));

        rows.get(2).findViewById(R.id.fl_main).performClick();
        assertEquals(STORY_LINK, opened(main, H5Activity.class).getStringExtra("url"));
    }

    @Test
    @Config(shadows = XiamenGeocoder.class)
    public void pullUpWithAFixAddsTheNearbyHostelsBeforeTheFooterOnce() {
        // A last known network fix, which the home screen reads at start and stores in
        // hostel_preferences as strings.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(24.44);
        fix.setLongitude(118.09);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        final AppMain main = openHome();
        assertEquals("24.44", app.getSharedPreferences("hostel_preferences", 0).getString("lat", ""));
        assertEquals("118.09", app.getSharedPreferences("hostel_preferences", 0).getString("lng", ""));

        PullToRefreshListView ptr = homeList(main);
        pullUp(ptr);
        final ListView list = ptr.getRefreshableView();
        final List<String> expected = new ArrayList<>(HOME_ROWS);
        // Index 7 is the footer's place, so SEA and HILL are expected after the four hostel rows
        // and before the footer.
        expected.addAll(7, Arrays.asList(SEA, HILL));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return describeRows(list).equals(expected);
            }
        });
        Map<String, String> sent = server.lastParams("search/nearby");
        assertEquals("24.44", sent.get("lat"));
        assertEquals("118.09", sent.get("lng"));
        // The nearby request carries the stored coordinates and a distance of 10.
        assertEquals("10", sent.get("distance"));
        // DISABLED afterwards means the nearby rows can be added only once.
        assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
    }

    @Test
    public void pullUpWithoutALocationSaysSoAndStops() {
        AppMain main = openHome();
        PullToRefreshListView ptr = homeList(main);
        pullUp(ptr);
        // The message bar is up at once; it would hide again when the looper's clock runs on.
        assertNotNull(findText(main.getWindow().getDecorView(), "定位失败"));
        assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
        // Without a fix, no nearby request is sent at all.
        assertNull(server.lastParams("search/nearby"));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchRoundShowsTheRecommendationsAndTagsOpensThemAndShowsItsSearchBox() {
        SearchRound round = openSearchRound();
        assertEquals("周边", ((TextView) round.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("海岛慢生活", ((TextView) round.findViewById(R.id.tv_topic_title_1)).getText().toString());
        assertEquals("民宿主人的故事", ((TextView) round.findViewById(R.id.tv_topic_title_2)).getText().toString());
        // Only two topics come back, so the third topic slot is hidden.
        assertEquals(View.GONE, round.findViewById(R.id.topic3).getVisibility());
        assertEquals("曾厝垵·半山小院", ((TextView) round.findViewById(R.id.tv_hot_title_1)).getText().toString());
        assertEquals("大理·洱海边的家", ((TextView) round.findViewById(R.id.tv_hot_title_4)).getText().toString());
        ViewGroup tags = (ViewGroup) round.findViewById(R.id.ll_lable_container);
        List<String> tagNames = new ArrayList<>();
        for (TextView tv : texts(tags)) tagNames.add(tv.getText().toString());
        assertEquals(Arrays.asList("鼓浪屿", "曾厝垵", "西湖", "洱海"), tagNames);

        round.findViewById(R.id.topic2).performClick();
        Intent topic = opened(round, SearchResult.class);
        assertEquals("民宿主人的故事", topic.getStringExtra("intent_key_search_title"));
        assertEquals("act-story", topic.getStringExtra("intent_key_search_uuid"));
        round.findViewById(R.id.re1).performClick();
        assertEquals("h-hillside", opened(round, HouseSource.class).getStringExtra("uuid"));

        View bar = round.findViewById(R.id.layout_title_search);
        EditText box = (EditText) round.findViewById(R.id.et_search_input);
        assertEquals(View.GONE, bar.getVisibility());
        round.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A whitespace-only keyword starts nothing. The clear icon empties the box, and cancel
        // hides the search bar and brings back the title.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(round).getNextStartedActivity());
        round.findViewById(R.id.iv_search_clear).performClick();
        assertEquals("", box.getText().toString());
        round.findViewById(R.id.tv_search_cancel).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, round.findViewById(R.id.layout_title_text).getVisibility());
    }

    @Test
    public void aTypedKeywordOpensTheHostelsFoundWhichOpenTheirPage() {
        SearchRound round = openSearchRound();
        round.findViewById(R.id.iv_right).performClick();
        EditText box = (EditText) round.findViewById(R.id.et_search_input);
        // The typed keyword becomes both the result screen's title and the keyword sent to
        // search/hostel.
        box.setText("厦门");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResult result = openResult(opened(round, SearchResult.class), 2);
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_search_result)).getRefreshableView();
        assertEquals(Arrays.asList(SEA, HILL), describeRows(list));
        assertEquals("厦门", ((TextView) result.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("厦门", server.lastParams("search/hostel").get("keyword"));

        int header = list.getHeaderViewsCount();
        // performItemClick takes a position that includes header views, so header + 1 selects the
        // second data row, HILL.
        list.performItemClick(rows(list).get(1), header + 1, header + 1);
        assertEquals("h-hillside", opened(result, HouseSource.class).getStringExtra("uuid"));
    }

    @Test
    public void aTagSearchSendsTheTagsUuidAndIsTitledWithItsName() {
        SearchRound round = openSearchRound();
        ((ViewGroup) round.findViewById(R.id.ll_lable_container)).getChildAt(2).performClick();
        SearchResult result = openResult(opened(round, SearchResult.class), 1);
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_search_result)).getRefreshableView();
        assertEquals(Arrays.asList("¥398|西湖·云栖客栈|Cloud Rest Lodge"), describeRows(list));
        assertEquals("西湖", ((TextView) result.findViewById(R.id.tv_center)).getText().toString());
        Map<String, String> sent = server.lastParams("search/hostel");
        assertEquals("tag-xihu", sent.get("tag_uuid"));
        assertNull(sent.get("keyword"));
    }

    // ------------------------------------------------------------------ web page

    @Test
    public void theWebPageLoadsTheLinkShowsProgressAndTitleAndBackLeaves() {
        AppMain main = openHome();
        rows(homeList(main).getRefreshableView()).get(2).findViewById(R.id.fl_main).performClick();
        // Built from the intent AppMain started, so the page loads STORY_LINK.
        H5Activity web = Robolectric.buildActivity(H5Activity.class, opened(main, H5Activity.class)).setup().get();

        ProgressWebView page = (ProgressWebView) web.findViewById(R.id.webview);
        assertEquals(STORY_LINK, shadowOf(page).getLastLoadedUrl());
        WebChromeClient engine = shadowOf(page).getWebChromeClient();
        ProgressBar bar = page.getProgressbar();
        // Drives the page's WebChromeClient directly: progress below 100 shows the bar at that
        // value, 100 hides it, and a received title becomes the screen's title.
        engine.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        engine.onReceivedTitle(page, "民宿主人的故事");
        engine.onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("民宿主人的故事", ((TextView) web.findViewById(R.id.tv_center)).getText().toString());

        // The left icon finishes the screen.
        web.findViewById(R.id.iv_left).performClick();
        assertTrue(web.isFinishing());
    }
}
