/*
 * Shows one room's details and lets the user follow or unfollow it, share it, or go on to place an
 * order. Intent extras supply the room, the goods and the stay dates. initData first fills the
 * name, beds and price from the passed room, then posts a detail request whose reply reaches
 * onResponse under the tag "HOSTEL_DETAIL" and fills the banner, beds, description, facilities and
 * follow state. Follow requests carry their own tags and the room id, and onResponse, onError and
 * onAfter branch on these tags to report the outcome, roll back the check box or re-enable it. The
 * room, with its bed details refreshed from the server, goes to the order screen together with the
 * goods and dates.
 */
package com.brimevio.hostel.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.Bed;
import com.brimevio.hostel.entity.Facility;
import com.brimevio.hostel.entity.Good;
import com.brimevio.hostel.entity.HouseDetialBanner;
import com.brimevio.hostel.entity.Room;
import com.brimevio.hostel.entity.event.CollEvent;
import com.brimevio.hostel.entity.info.HouseSourceData;
import com.brimevio.hostel.entity.info.HouseSourceInfo;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.ui.order.PreOrder;
import com.brimevio.hostel.view.GridViewInScroll;
import com.brimevio.hostel.widget.pop.SharePop;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间详情页
 */
public class RoomSource extends BaseActivity {

    @InjectView(R.id.cb_two)
    CheckBox cbTwo;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.banner)
    ConvenientBanner banner;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_bed_type)
    TextView tvBedType;
    @InjectView(R.id.tv_describe)
    TextView tvDescribe;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.gv_fac)
    GridViewInScroll gvFac;
    private Room room;
    private ArrayList<Good> goods;

    /**
     * Display width in pixels, read in initBundleAndParams and used to size the banner in
     * initView.
     */
    private int screenWidth;
    /**
     * Stay dates read as long values from the intent, 0 when the extra is absent, and forwarded as
     * they are to the order screen.
     */
    private long startDate, endDate;

    @OnClick({R.id.iv_left, R.id.iv_one, R.id.cb_two})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.iv_one: //分享
                HouseSource.showSharePop(this, umShareListener);
                break;
            // When this runs, the tap has already toggled the box, so isChecked holds the wanted
            // new state. The box stays disabled until onAfter or the offline branch in collect
            // turns it back on, which keeps a second tap from sending an overlapping request.
            case R.id.cb_two:
                cbTwo.setEnabled(false);
                collect(cbTwo.isChecked());
                break;
        }
    }

    @OnClick(R.id.tv_make_order)
    public void setPreOrder() {
        PreOrder.startMe(getActivity(), room, goods, startDate, endDate);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.room_detail;
    }

    @Override
    protected void initBundleAndParams() {
        room = getIntent().getParcelableExtra("Room");
        goods = getIntent().getParcelableArrayListExtra("good");
        startDate = getIntent().getLongExtra("startDate", 0);
        endDate = getIntent().getLongExtra("endDate", 0);
        screenWidth = UIHelper.getDisplayMetrics(this).widthPixels;
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("安居民宿");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The banner fills the width and is three fifths as tall, for example 648 pixels high on a
        // screen 1080 pixels wide.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 3 / 5);
        banner.setLayoutParams(param);
    }

    @Override
    protected void initData() {
        // Shows what the passed room already holds so the screen has content while the detail
        // request runs; onResponse later overwrites these fields.
        if (room != null) {
            List<HouseDetialBanner> bans = new ArrayList<>();
            bans.add(new HouseDetialBanner(room.getCover()));
            UIHelper.setText(tvName, room.getName());
            tvBedType.setText("床型信息：   ");
            List<Bed> beds = JSON.parseArray(room.getBed_detail(), Bed.class);
            if (beds != null) {
                // Each bed adds its type, its width formatted by StringUtils.toPrice followed by
                // 米, then " x ", its count and two spaces, so two beds give two such groups on one
                // line. The span, with size argument 0.9f, is applied only when some text was
                // built.
                StringBuffer bedText = new StringBuffer();
                for (Bed bed : beds) {
                    bedText.append(bed.getType() + StringUtils.toPrice(bed.getWidth()) + "米" + " x " + bed.getNumber() + "  ");
                }
                if (bedText.length() > 0) {
                    TextUtils.setColorAndSizeSpan(tvBedType, bedText.toString(), 0, bedText.length(), 0.9f);
                }
            }
            tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(room.getPrice())));
        }
        // The TAG_KEY value "HOSTEL_DETAIL" is the tag onResponse checks to recognise this reply,
        // and the request itself is tagged with this activity.
        OkHttpUtils.post().url("http://api.hostel-service.example:8080/hostel_app/hostel/detail")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        put("hostel_uuid", room.getUuid());
                    }
                }))
                .build()
                .execute(new DataCallBack(HouseSourceInfo.class, new HashMap<String, Object>() {
                    {
                        put("TAG_KEY", "HOSTEL_DETAIL");
                    }
                }, this));
        // onAfter stops this loading indicator.
        startLoading(false);
    }

    //关注或取消关注
    private void collect(boolean isFollow) {
        if (!DeviceUtils.isNetworkConnected()) {
            toastWarning(R.string.net_error);
            // Reverts the toggle the click already made, and enables the box, since no request is sent.
            cbTwo.setChecked(!isFollow);
            cbTwo.setEnabled(true);
            return;
        }
        // The endpoint and the reply tag both follow isFollow. hostel_uuid goes into the callback
        // map as well as the request so that onResponse can read it back from entity.getParam()
        // when it posts the follow event.
        OkHttpUtils.post().url(isFollow ? "http://api.hostel-service.example:8080/hostel_app/collection/follow"
                        : "http://api.hostel-service.example:8080/hostel_app/collection/unfollow")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        put("hostel_uuid", room.getUuid());
                    }
                }))
                .build()
                .execute(new DataCallBack(HouseSourceInfo.class, new HashMap<String, Object>() {
                    {
                        put("TAG_KEY", isFollow ? "COLLECTION_FOLLOW" : "COLLECTION_UNFOLLOW");
                        put("hostel_uuid", room.getUuid());
                    }
                }, this));
    }

    @Override
    public void onResponse(String tag, Entity entity) {
        // The tag selects the branch; a tag that matches none of the three branches is handled
        // only by the base class.
        super.onResponse(tag, entity);
        if (tag.equals("HOSTEL_DETAIL")) { //查询详情
            HouseSourceInfo info = (HouseSourceInfo) entity;
            HouseSourceData data = info.getData();
            // Banner pages come from the images JSON. When that yields no list or an empty one, a
            // single page built from the cover is shown instead, and unlike the image list it is
            // not set turning.
            List<HouseDetialBanner> bans = JSON.parseArray(data.getImages(), HouseDetialBanner.class);
            if (bans != null && bans.size() != 0) {
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bans)
                        .setPageIndicator(new int[]{R.mipmap.ic_point_un, R.mipmap.ic_point_pro})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                banner.startTurning(4000);
            } else {
                List<HouseDetialBanner> bs = new ArrayList<>();
                bs.add(new HouseDetialBanner(data.getCover()));
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bs)
                        .setPageIndicator(new int[]{R.mipmap.ic_point_un, R.mipmap.ic_point_pro})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            }

            UIHelper.setText(tvName, data.getName());
            tvBedType.setText("床型信息：   ");
            // Keeps the server's bed details on room so that setPreOrder passes them on. The text
            // is rebuilt from this JSON in the same way as in initData.
            room.setBed_detail(data.bed_detail);
            List<Bed> beds = JSON.parseArray(data.bed_detail, Bed.class);
            StringBuffer bedText = new StringBuffer();
            if (beds != null) {
                for (Bed bed : beds) {
                    bedText.append(bed.getType() + StringUtils.toPrice(bed.getWidth()) + "米" + " x " + bed.getNumber() + "  ");
                }
            }
            if (bedText.length() > 0) {
                TextUtils.setColorAndSizeSpan(tvBedType, bedText.toString(), 0, bedText.length(), 0.9f);
            }
            tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(room.getPrice())));
            UIHelper.setText(tvDescribe, info.getData().getMerchant_require());
            // Only the first facility group's names fill the grid; with no groups the grid keeps
            // whatever adapter it already had.
            if (info.getData().getFacilities().size() > 0) {
                FacAdapter adapter = new FacAdapter(this, info.getData().getFacilities().get(0).getValue());
                gvFac.setAdapter(adapter);
            }
            // Any collect value above 0 shows as followed. No follow request is sent from here,
            // since those start only from the click handler.
            cbTwo.setChecked(info.getData().getCollect() > 0);
        } else if (tag.equals("COLLECTION_FOLLOW")) { //关注
            // Reads back the room id that collect put into the callback map, so the event names
            // the room this request was for.
            String hostel_uuid = (String) entity.getParam().get("hostel_uuid");
            // Tells EventBus subscribers the room's new followed state: true for a follow here,
            // false in the unfollow branch below.
            EventBus.getDefault().post(new CollEvent(hostel_uuid, true));
            toastOk("收藏成功");
        } else if (tag.equals("COLLECTION_UNFOLLOW")) { //取消关注
            String hostel_uuid = (String) entity.getParam().get("hostel_uuid");
            EventBus.getDefault().post(new CollEvent(hostel_uuid, false));
            toastOk("取消收藏成功");
        }
    }

    @Override
    public void onError(String tag, Entity e) {
        // A failed follow leaves the box unchecked and a failed unfollow leaves it checked, which
        // undoes the tap. Failures of the detail request match neither branch and show no message.
        if (tag.equals("COLLECTION_FOLLOW")) { //关注
            toastWarning("收藏失败");
            cbTwo.setChecked(false);
        } else if (tag.equals("COLLECTION_UNFOLLOW")) { //取消关注
            toastWarning("取消收藏失败");
            cbTwo.setChecked(true);
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        // Applies the same rollback as the Entity form above, for failures reported with a code
        // and a message.
        if (tag.equals("COLLECTION_FOLLOW")) { //关注
            toastWarning("收藏失败");
            cbTwo.setChecked(false);
        } else if (tag.equals("COLLECTION_UNFOLLOW")) { //取消关注
            toastWarning("取消收藏失败");
            cbTwo.setChecked(true);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Stops the loading indicator if it is still shown, then re-enables the box for either
        // follow tag, which pairs with the disable in click.
        if (isLoading()) {
            stopLoading();
        }
        if (tag.equals("COLLECTION_FOLLOW")) { //关注
            cbTwo.setEnabled(true);
        } else if (tag.equals("COLLECTION_UNFOLLOW")) { //取消关注
            cbTwo.setEnabled(true);
        }
    }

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

    /**
     * Builds the banner pages. createView makes one center-cropped ImageView per holder, and
     * UpdateUI loads the page's url into that same view with Glide, so UpdateUI relies on
     * createView having run on this instance first.
     */
    class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<HouseDetialBanner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HouseDetialBanner data) {
            //加载网络图片
            Glide.with(RoomSource.this)
                    .load(data.getUrl())
                    .placeholder(R.mipmap.bg_default_cover_375_225)
                    .into(imageView);
        }
    }

    class FacAdapter extends BaseListAdapter<Facility.FacilityName> {


        public FacAdapter(Context context, List<Facility.FacilityName> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            ViewHolder h = null;
            // Uses the same reuse rule as the goods list: a row with no holder tag is inflated
            // anew, otherwise its holder is reused and only the name is set again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.room_detail_item, parent, false);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            Facility.FacilityName value = list.get(position);
            UIHelper.setText(h.tvName, value.getName());
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_name)
            TextView tvName;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
