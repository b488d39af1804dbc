/*
 * Covers the comment list, posting a comment on a finished stay, and the coupon screens, all
 * against the test server. The seed data has too few comments and coupons to need a second page,
 * so the tests reach into StubServer by reflection. state reads a private field, coupons gets one
 * customer's coupon array, and addComments appends comments and then calls the server's private
 * rescore on the hostel. Paging tests then pull up to load page 2 and check where the list stops,
 * and the coupon test pulls down to return to page 1.
 */
package com.brimevio.hostel.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.AppMain;
import com.brimevio.hostel.ui.homepage.HouseSource;
import com.brimevio.hostel.ui.mine.Coupon;
import com.brimevio.hostel.ui.mine.CouponNew;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsCouponsTest extends OrderTestSupport {

    /** A private field of the server's state (the seed has too few comments and coupons to page). */
    private Object state(String field) throws Exception {
        // The field is looked up by name, so a renamed field throws NoSuchFieldException and the
        // test fails.
        Field f = StubServer.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(server);
    }

    @SuppressWarnings("unchecked")
    private JSONArray coupons() throws Exception {
        return ((Map<String, JSONObject>) state("customers")).get("c-xia").getJSONArray("coupons");
    }

    /** Older guests' comments on a hostel, added to the server's state. */
    @SuppressWarnings("unchecked")
    private void addComments(String hostel, int n) throws Exception {
        // Comment i checked in 100 + i days ago and was created 99 + i days ago. Every added
        // comment is therefore older than the seed's comments, and 第9条 comes last.
        for (int i = 0; i < n; i++) {
            ((List<JSONObject>) state("comments")).add(JSONObject.parseObject("{'hostel':'" + hostel + "','name':'旅客','score':3,"
                    + "'content':'第" + i + "条','images':[],'merchant_reply':'','check_in':'" + date(-100 - i, "yyyy-MM-dd")
                    + "','created':'" + date(-99 - i, "yyyy-MM-dd") + " 10:00:00'}"));
        }
        // rescore is called so the hostel's count includes the new comments. With two seed
        // comments plus ten added, the header reads 12.
        Method rescore = StubServer.class.getDeclaredMethod("rescore", JSONObject.class);
        rescore.setAccessible(true);
        rescore.invoke(server, ((Map<String, JSONObject>) state("hostels")).get(hostel));
    }

    private static void waitForCount(final ListView lv, final int count) {
        // The adapter is checked for null first, because the list has no adapter until the first
        // reply arrives.
        waitFor(() -> lv.getAdapter() != null && adapter(lv).getCount() == count);
    }

    @Test
    public void commentListShowsTheHeaderAndCommentsNewestFirstAndPagesOnPullUp() throws Exception {
        addComments("h-seabreeze", 10);
        final HouseSource house = Robolectric.buildActivity(HouseSource.class,
                new Intent().putExtra("uuid", "h-seabreeze")).setup().get();
        waitForText(house, "查看12条评论");
        house.findViewById(R.id.tv_more_comment).performClick();
        CommentList list = next(house, CommentList.class);
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.lv_main);
        ListView lv = ptr.getRefreshableView();
        // The first page has 11 rows: the score header plus ten comments, which is one page.
        waitForCount(lv, 11);
        assertTrue(text(row(lv, 0), R.id.tv_source).endsWith("分 共12条评论"));
        View jie = row(lv, 1);
        assertEquals("阿杰", text(jie, R.id.tv_user_name));
        assertEquals("推开窗就是大海，晚上能听到浪声。", text(jie, R.id.tv_comment));
        assertEquals(4.5f, ((RatingBar) jie.findViewById(R.id.rbar_score)).getRating(), 0.01);
        assertEquals(date(-32, "yyyy年M月d日") + "入住", text(jie, R.id.tv_time));
        assertEquals(View.GONE, jie.findViewById(R.id.tv_host_reply).getVisibility());
        View momo = row(lv, 2);
        assertEquals("房东回复： 感谢入住！", text(momo, R.id.tv_host_reply));
        assertEquals(View.VISIBLE, momo.findViewById(R.id.iv_user_photo_1).getVisibility());
        assertEquals(View.GONE, momo.findViewById(R.id.iv_user_photo_2).getVisibility());

        // Pulling up fetches page 2 with the last two comments, giving 11 + 2 = 13 rows. With no
        // further page, pulling is turned off.
        pull(ptr, true);
        waitForCount(lv, 13);
        assertEquals("第9条", text(row(lv, 12), R.id.tv_comment));
        assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
        assertEquals("2", server.lastParams("comment/list").get("pageNumber"));
    }

    @Test
    public void commentingOnAFinishedStayUploadsTextStarsAndPhotos() throws Exception {
        logIn("123456");
        AppMain main = openOrderTab();
        // The order tab's page 5 lists two orders, and its first row is the finished stay that
        // gets the comment.
        waitForRows(main, "5", 2);
        clickRow(page5(main), 0);
        final CommentAdd add = next(main, CommentAdd.class);
        assertEquals("海景大床房", text(add, R.id.tv_name));
        assertTrue(text(add, R.id.tv_type).contains("大床1.8米 x 1"));

        // Saving is refused first, because no stars have been given.
        add.findViewById(R.id.tv_right).performClick();
        waitForText(add, "您还未评星");

        GridView grid = (GridView) add.findViewById(R.id.gv_main);
        // The first grid cell opens the photo picker, which allows up to 10 photos.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo).performClick();
        Intent picker = opened(add, PhotoPickerActivity.class);
        assertEquals(10, picker.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("stay", ".png");
            FileOutputStream out = new FileOutputStream(photo);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            out.close();
            photos.add(photo.getPath());
        }
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, photos));
        // The two picked photos bring the grid to three cells.
        assertEquals(3, grid.getAdapter().getCount());

        ((RatingBar) add.findViewById(R.id.rbar_score)).setRating(4);
        ((EditText) add.findViewById(R.id.et_msg)).setText("海景很美");
        add.findViewById(R.id.tv_right).performClick();
        waitForText(add, "评价成功");
        // RESULT_OK tells the screen that opened CommentAdd that a comment was posted.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("4", server.lastParams("comment/create").get("score"));

        // The newest comment is read from the server's own comment/list reply. Its images field is
        // a comma-separated list that holds the two uploads.
        String comments = post("comment/list", "hostel_uuid", "h-seabreeze", "pageNumber", "1");
        JSONObject newest = JSONObject.parseObject(comments).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("海景很美", newest.getString("content"));
        assertEquals(2, newest.getString("images").split(",").length);
        // Pulling down on page 5 reloads it, after which the first order's label must read 已评价.
        pull(page(main, "5"), false);
        final AppMain m = main;
        waitFor(() -> "已评价".equals(text(row(page5(m), 0), R.id.tv_order_lable)));
    }

    private static ListView page5(AppMain main) {
        return page(main, "5").getRefreshableView();
    }

    @Test
    public void couponsListEachStateAndPageOnPullUp() throws Exception {
        logIn("123456");
        // Ten extra unused coupons, created 90 + i days ago, give the unused page 13 coupons in
        // all: 10 on the first page, and 13 after a pull-up.
        for (int i = 0; i < 10; i++) {
            coupons().add(JSONObject.parseObject("{'uuid':'cp-more" + i + "','name':'满100减5','type':2,'money':5,'need_money':100,"
                    + "'valid_start':'" + date(-90, "yyyy-MM-dd") + "','valid_end':'" + date(90, "yyyy-MM-dd")
                    + "','created':'" + date(-90 - i, "yyyy-MM-dd") + " 10:00:00','used':false}"));
        }
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        main.findViewById(R.id.rb_four).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_coupon).performClick();
        CouponNew coupons = next(main, CouponNew.class);
        // Opened from Mine, CouponNew hides the right button that clears the choice on the booking
        // form.
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_right).getVisibility());
        List<ListView> pages = new ArrayList<>();
        // There is one fragment per coupon state. Each fragment's list sits inside its own pull
        // view.
        for (android.support.v4.app.Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            pages.add(((PullToRefreshListView) f.getView().findViewById(R.id.lv_order)).getRefreshableView());
        }
        assertEquals(3, pages.size());
        // The unused page shows 10 of its 13 coupons, and each of the other two pages holds one
        // coupon.
        waitForCount(pages.get(0), 10);
        waitForCount(pages.get(1), 1);
        waitForCount(pages.get(2), 1);
        View first = row(pages.get(0), 0);
        assertEquals("¥ 20", text(first, R.id.tv_price));
        assertEquals(date(-1, "yyyy-MM-dd") + "—" + date(30, "yyyy-MM-dd"), text(first, R.id.tv_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_tag).getVisibility()); // new
        assertEquals("满500元可用", text(row(pages.get(0), 1), R.id.tv_content));
        assertEquals(View.VISIBLE, row(pages.get(2), 0).findViewById(R.id.iv_tag).getVisibility()); // used
        assertEquals(View.GONE, row(pages.get(1), 0).findViewById(R.id.iv_tag).getVisibility());

        // The ListView sits two levels below its PullToRefreshListView, so two getParent calls
        // reach the pull view.
        PullToRefreshListView unused = (PullToRefreshListView) pages.get(0).getParent().getParent();
        pull(unused, true);
        waitForCount(pages.get(0), 13);
        // After the last page only pull-from-start is left, and pulling down reloads page 1 with
        // its 10 rows.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, unused.getMode());
        pull(unused, false);
        waitForCount(pages.get(0), 10);

        server.stop(); // a pull that fails ends too
        unused.setRefreshing(false); // a released pull: refreshing, then the listener
        pull(unused, false);
        // With the server down, the refresh must still end, otherwise the pull would stay in its
        // refreshing state.
        waitFor(() -> !unused.isRefreshing());
    }

    @Test
    public void aStateWithNoCouponsShowsItsEmptyImage() throws Exception {
        logIn("123456");
        // With no coupons, every state page gets an empty reply.
        coupons().clear();
        CouponNew screen = Robolectric.buildActivity(CouponNew.class).setup().get();
        // Each page must show its empty image and hide its list, and once the reply comes only
        // pull-from-start is left.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            final View page = f.getView();
            final PullToRefreshListView lv = (PullToRefreshListView) page.findViewById(R.id.lv_order);
            waitFor(() -> lv.getMode() == PullToRefreshBase.Mode.PULL_FROM_START // the reply came: a last page
                    && page.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE && lv.getVisibility() == View.GONE);
        }
    }

    @Test
    public void theOlderCouponScreenShowsTheCouponsOfItsReply() {
        logIn("123456");
        // The type extra is set to 1 for this screen. The three rows are the seed customer's
        // coupons, in the order of the reply.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Coupon.class).putExtra("type", 1);
        Coupon screen = Robolectric.buildActivity(Coupon.class, intent).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.lv_main);
        waitForCount(lv, 3);
        assertEquals("新人无门槛券", text(row(lv, 0), R.id.tv_tag));
        assertTrue(text(row(lv, 0), R.id.tv_content).endsWith(date(30, "yyyy年MM月dd日")));
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The right button returns RESULT_OK with no CouponData, meaning no coupon was chosen.
        assertNull(shadowOf(screen).getResultIntent().getParcelableExtra("CouponData"));
    }
}
