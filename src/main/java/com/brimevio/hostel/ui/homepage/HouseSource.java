/*
 * Shows one hostel's detail and lets the user pick dates, view rooms and services, favourite it
 * and share it. The hostel uuid comes from the launching intent and goes with every POST. Each
 * request carries a TAG_KEY string, and onResponse, onError and onAfter branch on that same
 * string. The detail response fills the banner, header, scores, address, price, brief, first
 * comment, room list and services list. A TripDate event triggers the available-rooms request; its
 * response stores startDate and endDate, rewrites the date labels and replaces the rooms. The
 * favourite box is disabled while a follow or unfollow request runs, is restored on failure and is
 * enabled again in onAfter.
 */
package com.brimevio.hostel.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.DeviceUtils;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.common.transform.GlideCircleTransform;
import com.brimevio.hostel.entity.Bed;
import com.brimevio.hostel.entity.Good;
import com.brimevio.hostel.entity.HouseDetialBanner;
import com.brimevio.hostel.entity.Room;
import com.brimevio.hostel.entity.event.CollEvent;
import com.brimevio.hostel.entity.info.HouseSourceData;
import com.brimevio.hostel.entity.info.HouseSourceInfo;
import com.brimevio.hostel.entity.info.RoomInfo;
import com.brimevio.hostel.event.TripDate;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.ui.order.CalendarPicker;
import com.brimevio.hostel.ui.order.CommentList;
import com.brimevio.hostel.view.ListViewInScroll;
import com.brimevio.hostel.widget.MsgDialog;
import com.brimevio.hostel.widget.pop.SharePop;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseSource extends BaseActivity {
    @InjectView(R.id.cb_two)
    CheckBox cbTwo;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.banner)
    ConvenientBanner banner;
    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_english_name)
    TextView tvEnglishName;
    @InjectView(R.id.rbar_avg_score)
    RatingBar rbarAvgScore;
    @InjectView(R.id.tv_avg_source)
    TextView tvAvgSource;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_start_date)
    TextView tvStartDate;
    @InjectView(R.id.tv_end_date)
    TextView tvEndDate;

    @InjectView(R.id.tv_guest_house)
    TextView tvGuestHouse;
    @InjectView(R.id.lv_rooms)
    ListViewInScroll lvRooms;
    @InjectView(R.id.lv_service)
    ListViewInScroll lvService;
    /**
     * Each adapter is created on the first setRoomData or setGoodData call and kept afterwards, so
     * later loads replace the adapter's list rather than the adapter.
     */
    private RoomAdapter roomAdapter;
    private GoodAdapter goodAdapter;
    @InjectView(R.id.tv_refund)
    TextView tvRefund;
    @InjectView(R.id.tv_avg_source_two)
    TextView tvAvgSourceTwo;
    @InjectView(R.id.rbar_avg_score_two)
    RatingBar rbarAvgScoreTwo;
    @InjectView(R.id.rl_top)
    RelativeLayout rltop;
    @InjectView(R.id.ll_comment_imgs)
    LinearLayout llCommentImgs;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    @InjectView(R.id.tv_more_comment)
    TextView tvMoreComment;
    /**
     * Hostel id from the intent's uuid extra. It is sent with every request and handed to the
     * calendar and comment screens.
     */
    private String uuid;
    /**
     * Last detail response; null until HOSTEL_DETAIL succeeds. The address, brief, refund and
     * room-button clicks read from it.
     */
    private HouseSourceInfo houseSource;
    /**
     * Check-in and check-out of the last successful AVAILABLE_ROOMS response, not of the TripDate
     * event itself; both stay null until such a response arrives.
     */
    private Date startDate;
    private Date endDate;
    private UMShareAPI mShareAPI;
    /**
     * Display width in pixels, used for the banner area height and the comment thumbnail size.
     */
    private int screenWidth;

    /**
     * tv_address, tv_scan_guest and tv_refund do nothing while houseSource or its data is null.
     * tv_more_comment still opens the comment list then, only without score and count.
     */
    @OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.tv_address, R.id.tv_scan_guest, R.id.tv_refund, R.id.tv_more_comment, R.id.iv_left, R.id.iv_one, R.id.cb_two})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date:
            case R.id.tv_end_date:
                // The calendar gets a preselected range only when both ends are known; otherwise
                // it opens with none.
                if (startDate == null || endDate == null) {
                    CalendarPicker.startMe(getActivity(), uuid, null, null);
                } else {
                    CalendarPicker.startMe(getActivity(), uuid, startDate, endDate);
                }
                break;
            case R.id.tv_address:
                Bundle bd = new Bundle();
                if (houseSource != null && houseSource.getData() != null) {
                    bd.putDouble("lat", houseSource.getData().lat);
                    bd.putDouble("lng", houseSource.getData().lng);
                    UIHelper.IntentToOtherWithLeftAnim(this, MapClient.class, bd);
                }
                break;
            case R.id.tv_scan_guest:
                if (houseSource != null && houseSource.getData() != null) {
                    MsgDialog dialog = new MsgDialog(this, houseSource.getData().getBrief());
                    dialog.show();
                }
                break;
            case R.id.tv_refund:
                if (houseSource != null && houseSource.getData() != null) {
                    MsgDialog dialog = new MsgDialog(this, houseSource.getData().getUnsubscribe_rules());
                    dialog.show();
                }
                break;
            case R.id.tv_more_comment:
                // Reuses the bd declared in the tv_address case, because all cases of a switch
                // share one scope and declaring it again would not compile.
                bd = new Bundle();
                bd.putString("uuid", uuid);
                if (houseSource != null) {
                    bd.putFloat("score", houseSource.getData().getScore());
                    bd.putInt("comment", houseSource.getData().getComment_count());
                }
                UIHelper.IntentToOtherWithLeftAnim(this, CommentList.class, bd);
                break;
            case R.id.iv_left:
                goBack();
                break;
            case R.id.iv_one:
                // Share outcomes come back through umShareListener, and onActivityResult passes
                // activity results on to the share API.
                mShareAPI = UMShareAPI.get(this);
                showSharePop(this, umShareListener);
                break;
            case R.id.cb_two:
                // A disabled box takes no further taps, so no second follow or unfollow can start
                // before this one ends. onAfter enables it again, and collect does so itself when
                // offline.
                cbTwo.setEnabled(false);
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new state: true requests follow, false requests unfollow.
                collect(cbTwo.isChecked());
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.house_source_detail;
    }

    @Override
    protected void initBundleAndParams() {
        screenWidth = UIHelper.getDisplayMetrics(this).widthPixels;
        uuid = getIntent().getStringExtra("uuid");
        // Registers so that onEvent receives TripDate posts; onDestroy unregisters, keeping the
        // two paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("有人家");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Banner area height is three fifths of the screen width, using integer division. For
        // example, a screen 1080 px wide gives 1080 * 3 / 5 = 648 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 3 / 5);
        rltop.setLayoutParams(param);
        tvStartDate.setText("入住\n");
        // The placeholder is three characters long, matching the span range 0 to 3 passed with it.
        // onResponse later rewrites both labels the same way with real dates.
        TextUtils.setColorAndSizeSpan(tvStartDate, "请选择", 0, 3, ContextCompat.getColor(this, R.color.theme));
        tvEndDate.setText("退房\n");
        TextUtils.setColorAndSizeSpan(tvEndDate, "请选择", 0, 3, ContextCompat.getColor(this, R.color.theme));
        banner.requestFocus();
    }

    @Override
    protected void initData() {
        // When offline, only a warning is shown; no request and no loading indicator start.
        if (!DeviceUtils.isNetworkConnected()) {
            toastWarning(R.string.net_error);
        } else {
            // The TAG_KEY value HOSTEL_DETAIL is the string the response handlers below compare
            // against.
            OkHttpUtils
                    .post()
                    .url("http://www.hostel.example:8080/hostel_app/hostel/detail")
                    .tag(this)
                    .params(ParamUtil.getParam(new
                            HashMap<String, String>() {
                                {
                                    put("hostel_uuid", uuid);
                                }
                            }))
                    .build()
                    .execute(new DataCallBack(HouseSourceInfo.class, new
                            HashMap<String, Object>() {
                                {
                                    put("TAG_KEY", "HOSTEL_DETAIL");
                                }
                            }, this));

            // onAfter stops the indicator once isLoading reports it running.
            startLoading(false);
        }
    }

    /**
     * 获取可用房间
     */
    private void getAvailableRooms(final Date startDate, final Date endDate) {
        // Dates are sent as yyyy-MM-dd strings and also kept as Date objects in the callback
        // params. onResponse reads the range back from response.getParam(), so the stored dates
        // match the rooms that came back.
        OkHttpUtils
                .post()
                .url("http://www.hostel.example:8080/hostel_app/hostel/availableRooms")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        put("hostel_uuid", uuid);
                        put("check_in", TimeUtil.formatDate(startDate, "yyyy-MM-dd"));
                        put("check_out", TimeUtil.formatDate(endDate, "yyyy-MM-dd"));
                    }
                }))
                .build()
                .execute(new DataCallBack(RoomInfo.class, new HashMap<String, Object>() {
                    {
                        put("TAG_KEY", "AVAILABLE_ROOMS");
                        put("check_in", startDate);
                        put("check_out", endDate);
                    }
                }, this));
        startLoading(false);

    }

    /**
     * 收藏
     *
     * @param isFollow true:收藏
     */
    private void collect(final boolean isFollow) {
        if (!DeviceUtils.isNetworkConnected()) {
            toastWarning(R.string.net_error);
            // Nothing was sent, so the box goes back to its state before the tap.
            cbTwo.setChecked(!isFollow);
            cbTwo.setEnabled(true); // no request, so no onAfter turns it back on
        } else {
            OkHttpUtils
                    .post()
                    .url(isFollow ? "http://www.hostel.example:8080/hostel_app/collection/follow"
                            : "http://www.hostel.example:8080/hostel_app/collection/unfollow")
                    .tag(this)
                    .params(ParamUtil.getParam(new HashMap<String, String>() {
                        {
                            put("hostel_uuid", uuid);
                        }
                    }))
                    .build()
                    .execute(new DataCallBack(new HashMap<String, Object>() {
                        {
                            put("TAG_KEY", isFollow ? "COLLECTION_FOLLOW" : "COLLECTION_UNFOLLOW");
                            // The uuid travels in the callback params and is read back in
                            // onResponse to build the CollEvent.
                            put("hostel_uuid", uuid);
                        }
                    }, this));
        }
    }

    @Subscribe
    public void onEvent(TripDate date) {
        // The first and last selected dates become check-in and check-out. With a single selected
        // date, both are the same day.
        getAvailableRooms(date.selectedDates.get(0), date.selectedDates.get(date.selectedDates
                .size() - 1));
    }

    /**
     * 设置数据
     */
    private void setData(HouseSourceInfo info) {
        // A null info or null data leaves every view unchanged.
        if (info != null) {
            HouseSourceData data = info.getData();
            if (data != null) {

                // data.getImages() is parsed as a JSON array of HouseDetialBanner entries.
                List<HouseDetialBanner> banners = JSON.parseArray(data.getImages(), HouseDetialBanner
                        .class);
                // The single-cover fallback never calls startTurning, so that one page stays
                // still. A real list advances every 4000 ms.
                if (banners == null || banners.size() == 0) { //轮播图为空，使用封面图
                    List<HouseDetialBanner> list = new ArrayList<>();
                    list.add(new HouseDetialBanner(data.getCover()));
                    banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, list).setPageIndicator(new int[]{R.mipmap.ic_point_un, R.mipmap.ic_point_pro})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                } else {
                    banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, banners).setPageIndicator(new int[]{R.mipmap.ic_point_un, R.mipmap.ic_point_pro})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.startTurning(4000);
                }

                // Any collect value above zero counts as favourited, so 1 or 2 both check the box
                // and 0 leaves it clear.
                cbTwo.setChecked(data.getCollect() > 0);
                UIHelper.setText(tvName, data.getName());
                UIHelper.setText(tvEnglishName, data.getEnglish_name());
                Glide.with(this)
                        .load(data.getHead_img())
                        .transform(new GlideCircleTransform(this))
                        .into(ivAvatar);

                // One score feeds both rating bars, the points label and the score_and_num_comment
                // text, so they always show the same value.
                rbarAvgScore.setRating(data.getScore());
                rbarAvgScoreTwo.setRating(data.getScore());
                tvAvgSourceTwo.setText(StringUtils.toPrice(data.getScore()) + "分");
                tvAvgSource.setText(getString(R.string.score_and_num_comment, StringUtils.toPrice(data.getScore()), data.getComment_count()));
                // A null or empty address leaves whatever text the label already had; otherwise
                // the text is shown without surrounding spaces.
                if (!StringUtils.isEmptyOrNull(data.getFull_address()))
                    tvAddress.setText(data.getFull_address().trim());
                tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(data.getPrice())));
                UIHelper.setText(tvGuestHouse, data.getBrief());

                if (data.getComment() == null) {
                    llCommentImgs.setVisibility(View.GONE);
                    tvComment.setVisibility(View.GONE);
                    tvMoreComment.setVisibility(View.GONE);
                } else {
                    // Views are only hidden in the no-comment branch. Here each is shown only when
                    // its own content exists, so a comment with images but no text shows just the
                    // thumbnails.
                    if (!StringUtils.isEmptyOrNull(data.getComment().content)) {
                        tvComment.setVisibility(View.VISIBLE);
                        tvMoreComment.setVisibility(View.VISIBLE);
                        tvComment.setText(data.getComment().name + ":" + data.getComment().content);
                        tvMoreComment.setText("查看" + data.comment_count + "条评论");
                    }
                    // images is a comma-separated list. A null or empty value gives a zero-length
                    // array, so the block below is skipped and the row's visibility is left as it
                    // was.
                    String[] images = StringUtils.isEmptyOrNull(data.getComment().images) ? new String[0] : data.getComment().images.split(",");
                    if (images.length > 0) {
                        llCommentImgs.setVisibility(View.VISIBLE);
                        // Each thumbnail is square with side (screenWidth - dip2px(120)) / 5. For
                        // example, if dip2px(120) returns 360 on a 1080 px screen, the side is 720
                        // / 5 = 144 px.
                        int width = (screenWidth - dip2px(60 * 2)) / 5;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        params.setMargins(dip2px(10), 0, dip2px(10), 0);
                        // Clearing first keeps a repeated detail response from appending a second
                        // set of thumbnails.
                        llCommentImgs.removeAllViews();
                        for (String img : images) {
                            ImageView iv = new ImageView(this);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv.setLayoutParams(params);
                            Glide.with(this)
                                    .load(img)
                                    .into(iv);
                            llCommentImgs.addView(iv);
                        }
                    }
                }
                // Rooms first come from the detail; a later AVAILABLE_ROOMS response replaces them
                // through the same method.
                setRoomData(info.getData().getHostel_rooms());//设置房间
                setGoodData(data.goods);   //设置服务
            }
        }
    }

    /**
     * 设置房间
     */
    private void setRoomData(List<Room> rooms) {
        // Only the first call creates the adapter, attaches it and sets the tv_look listener;
        // later calls just swap the list, so the listener is set once.
        if (roomAdapter == null) {
            roomAdapter = new RoomAdapter(this, rooms);
            roomAdapter.setOnInViewClickListener(R.id.tv_look, new BaseListAdapter
                    .onInternalClickListener() {
                @Override
                public void OnClickListener(View parentV, View v, Integer position,
                                            Object values) {
                    Room room = (Room) values;
                    Bundle bd = new Bundle();
                    bd.putParcelable("Room", room);
                    // The room screen gets the room, the hostel's goods and, only when known, each
                    // end of the range as epoch milliseconds.
                    bd.putParcelableArrayList("good", houseSource.getData().goods);
                    if (startDate != null)
                        bd.putLong("startDate", startDate.getTime());
                    if (endDate != null)
                        bd.putLong("endDate", endDate.getTime());
                    UIHelper.IntentToOtherWithLeftAnim(HouseSource.this, RoomSource
                            .class, bd);
                }
            });
            lvRooms.setAdapter(roomAdapter);
        } else {
            roomAdapter.setData(rooms);
        }
    }

    /**
     * 设置服务
     */
    private void setGoodData(List<Good> list) {
        // As with rooms, the first call builds and attaches the adapter and later calls only
        // replace its list.
        if (goodAdapter == null) {
            goodAdapter = new GoodAdapter(this, list);
            lvService.setAdapter(goodAdapter);
        } else {
            goodAdapter.setData(list);
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals("HOSTEL_DETAIL")) {
            // The cast holds because the detail request's DataCallBack was built with
            // HouseSourceInfo.class.
            houseSource = (HouseSourceInfo) response;
            setData(houseSource);
        } else if (tag.equals("COLLECTION_FOLLOW")) {
            // The uuid is read from the request params rather than the field. The posted CollEvent
            // tells other EventBus subscribers that the follow state changed.
            String uuid = (String) response.getParam().get("hostel_uuid");
            EventBus.getDefault().post(new CollEvent(uuid, true));
            toastOk("收藏成功");
        } else if (tag.equals("COLLECTION_UNFOLLOW")) {
            String uuid = (String) response.getParam().get("hostel_uuid");
            EventBus.getDefault().post(new CollEvent(uuid, false));
            toastOk("取消收藏成功");
        } else if (tag.equals("AVAILABLE_ROOMS")) {
            // The range is taken from the params attached in getAvailableRooms, so the labels and
            // rooms below always describe the same stay.
            startDate = (Date) response.getParam().get("check_in");
            endDate = (Date) response.getParam().get("check_out");

            tvStartDate.setText("入住\n");
            // The MM/dd pattern gives two-digit month, slash and two-digit day, and the span
            // covers the whole formatted string.
            String startDateStr = TimeUtil.formatDate(startDate, "MM/dd");
            TextUtils.setColorAndSizeSpan(tvStartDate, startDateStr, 0, startDateStr.length(), ContextCompat.getColor(this, R.color.theme));
            tvEndDate.setText("退房\n");
            String endDateStr = TimeUtil.formatDate(endDate, "MM/dd");
            TextUtils.setColorAndSizeSpan(tvEndDate, endDateStr, 0, endDateStr.length(), ContextCompat.getColor(this, R.color.theme));

            // The cast holds because this request's DataCallBack was built with RoomInfo.class.
            RoomInfo info = (RoomInfo) response;
            setRoomData(info.data);
        }
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        if (tag.equals("HOSTEL_DETAIL")) {
            toastError(response.getMessage());
        } else if (tag.equals("COLLECTION_FOLLOW")) {
            // Nothing changed, so no CollEvent goes out; the box goes back to its state before the click.
            toastWarning("收藏失败");
            cbTwo.setChecked(false);
        } else if (tag.equals("COLLECTION_UNFOLLOW")) {
            toastWarning("取消收藏失败");
            cbTwo.setChecked(true);
        } else if (tag.equals("AVAILABLE_ROOMS")) {
            toastWarning(response.getMessage());
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        if (tag.equals("HOSTEL_DETAIL")) {
            toastError(R.string.net_error);
        } else if (tag.equals("COLLECTION_FOLLOW")) {
            toastWarning("收藏失败");
            cbTwo.setChecked(false);
        } else if (tag.equals("COLLECTION_UNFOLLOW")) {
            toastWarning("取消收藏失败");
            cbTwo.setChecked(true);
        } else if (tag.equals("AVAILABLE_ROOMS")) {
            toastWarning(msg);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        if (isLoading()) {
            stopLoading();
        }
        if (tag.equals("COLLECTION_FOLLOW")) {
            if (cbTwo != null)
                cbTwo.setEnabled(true);
        } else if (tag.equals("COLLECTION_UNFOLLOW")) {
            if (cbTwo != null)
                cbTwo.setEnabled(true);
        }
    }

    /** The share pop of a hostel or a room: 微信好友 and 朋友圈 share through ShareAction. */
    static void showSharePop(final Activity activity, final UMShareListener listener) {
        // The image is decoded once per popup and shared by both share targets.
        final UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.ic_about_us));

        SharePop pop = new SharePop(activity);
        pop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Object... args) {
                // args[0] is the chosen item's index; an index other than 1 or 2 shares nothing.
                int index = (int) args[0];
                if (index == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(listener)
                            .withText("旅游app")
                            .withTitle("有人家")
                            .withTargetUrl("http://www.baidu.com")
                            .withMedia(image)
                            .share();
                } else if (index == 2) {

                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(listener)
                            .withText("旅游app")
                            .withTitle("有人家")
                            .withTargetUrl("http://www.baidu.com")
                            .withMedia(image)
                            .share();
                }
            }
        });
        pop.showPopupWindow();
    }

    /**
     * Turns the share outcome into a toast; a cancel uses the ok toast, not the error one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            toastOk("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toastError("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toastOk("分享已取消");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initBundleAndParams, so EventBus drops this activity as
        // a subscriber once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share API obtained for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 自定义Holder
     */
    class NetworkImageHolderView implements Holder<HouseDetialBanner> {
        /**
         * Each banner page gets one ImageView, made in createView and filled in UpdateUI, so
         * UpdateUI relies on createView having run first for this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, HouseDetialBanner banner) {
            // A default cover placeholder shows until the page's image loads.
            Glide.with(HouseSource.this)
                    .load(banner.getUrl())
                    .placeholder(R.mipmap.bg_default_cover_375_225)
                    .into(imageView);
        }
    }

    class RoomAdapter extends BaseListAdapter<Room> {

        public RoomAdapter(Context context, List<Room> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only when it carries a tag; otherwise a new row is inflated
            // and its holder stored as the tag.
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.house_source_detail_room_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Room bean = list.get(position);
            // A room without a name gets a label numbered from 1, so position 0 shows 房间1.
            holder.tvName.setText(StringUtils.isEmptyOrNull(bean.getName()) ? "房间" + (position + 1) : bean.getName());
            holder.tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(bean.getPrice())));
            // bed_detail is parsed as a JSON array of beds. Each bed adds one line of type, width
            // with 米 x, and count. A null parse leaves the text empty.
            List<Bed> beds = JSON.parseArray(bean.getBed_detail(), Bed.class);
            StringBuffer sb = new StringBuffer();
            if (beds != null) {
                for (Bed bed : beds) {
                    sb.append(bed.getType() + StringUtils.toPrice(bed.getWidth()) + "米 x " + bed.getNumber() + "\n");
                }
            }
            holder.tvContent.setText(sb.toString());
            Glide.with(context)
                    .load(bean.getCover())
                    .placeholder(R.mipmap.bg_default_cover_85_70)
                    .into(holder.ivCover);

            return view;
        }

        class ViewHolder {
            @InjectView(R.id.iv_cover)
            ImageView ivCover;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    class GoodAdapter extends BaseListAdapter<Good> {
        public GoodAdapter(Context context, List<Good> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Same recycling rule as the room rows: a row without a tag is inflated fresh.
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.house_source_detail_good_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Good bean = list.get(position);
            UIHelper.setText(holder.tvName, bean.getTitle());
            // The price is shown after a ¥ sign and a space, formatted through toPrice.
            holder.tvPrice.setText("¥ " + StringUtils.toPrice(bean.getMoney()));
            Glide.with(context)
                    .load(bean.getCover())
                    .into(holder.ivCover);
            return view;
        }

        class ViewHolder {
            @InjectView(R.id.iv_cover)
            ImageView ivCover;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_name)
            TextView tvName;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
