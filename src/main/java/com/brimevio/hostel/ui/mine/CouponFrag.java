/*
 * Shows one tab of the user's coupons, filtered by a state and a mode taken from its arguments.
 * Creating the view or pulling down calls load with action 1, and pulling up calls it with action
 * 2. The reply returns through onResponse tagged COUPON_LIST, and showData uses the echoed action
 * to reset or advance pageNum, set the pull modes, replace or append rows, and toggle the empty
 * image. In mode 1 a row tap hands the coupon to the hosting CouponNew.
 */
package com.brimevio.hostel.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.info.CouponData;
import com.brimevio.hostel.entity.info.CouponInfo;
import com.brimevio.hostel.ui.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CouponFrag extends BaseFragment{

    /**
     * These state codes are sent to the server as the state parameter and also choose the empty
     * images and the row styling.
     */
    private static final int UN_USED = 1;
    private static final int OVER_DATE = 2;
    private static final int USED = 3;

    private int mType;
    /**
     * Set to 1 to make rows pickable; any other value, including the default 0, leaves taps
     * unhandled.
     */
    private int model;

    @InjectView(R.id.lv_order)
    PullToRefreshListView lvMain;
    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * This is the last page the server confirmed, and the next pull-up asks for pageNum + 1.
     */
    private int pageNum = 1;//存储当前页数

    private Adapter adapter;

    /**
     * The three factories write the same two keys and differ only in the state, which onCreate
     * reads back with UN_USED and 0 as fallbacks.
     */
    public static Bundle getBundleUnused(int model){
        Bundle bundle = new Bundle();
        bundle.putInt("type", UN_USED);
        bundle.putInt("model", model);
        return bundle;
    }

    public static Bundle getBundleOverDate(int model){
        Bundle bundle = new Bundle();
        bundle.putInt("type", OVER_DATE);
        bundle.putInt("model", model);
        return bundle;
    }

    public static Bundle getBundleUsed(int model){
        Bundle bundle = new Bundle();
        bundle.putInt("type", USED);
        bundle.putInt("model", model);
        return bundle;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt("type",UN_USED);
        model = getArguments().getInt("model",0);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_list,container,false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both pull directions go through load. The action number travels with the request and
        // decides in showData whether the new rows replace or extend the list.
        lvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(2);
            }
        });
        // The empty image stays visible until the first reply arrives, because the list has no
        // rows yet.
        setEmpty(true);
        load(1);
    }

    /**
     * Action 1 always requests page "1", and any other action requests the page after pageNum. For
     * example, with pageNum 2 a pull-up sends "3".
     */
    private void load(final int action){
        OkHttpUtils
                .post()
                .url("http://www.hostel-api.example:8080/hostel_app/coupon/list")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>(){
                    {
                        put("pageNumber",action==1?"1":String.valueOf(pageNum + 1));
                        put("state",String.valueOf(mType));
                    }
                }))
                .build()
                .execute(
                        new DataCallBack<CouponInfo>(CouponInfo.class,
                                new HashMap<String, Object>() {
                                    {
                                        // The callback returns this map with the parsed reply, so
                                        // onResponse can match the request by TAG_KEY and recover
                                        // which action started it.
                                        put("TAG_KEY", "COUPON_LIST");
                                        put("action", action);

                                    }
                                }, this)
                );
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if(tag.equals("COUPON_LIST")) {
            CouponInfo info = (CouponInfo) response;
            int action = (int) response.getParam().get("action");
            showData(info,action);
        }
    }

    private void showData(CouponInfo info, int action) {
        CouponInfo.CouponPage data = info.data.page;
        if (lvMain != null) {
            lvMain.onRefreshComplete();
        }
        // A refresh resets the counter to 1 without reading the reply, while a pull-up takes the
        // server's page number. If a pull-up fails, showData never runs, so pageNum is unchanged
        // and the same page is asked for again.
        if (action==1) {
            pageNum = 1;
        } else {
            pageNum = data.pageNumber;
        }
        // On the last page only pull-down stays enabled, so pull-up cannot ask past the end. BOTH
        // turns pull-up back on after a later refresh.
        if (data.lastPage) {
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            lvMain.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (data.list != null) {
            // The first non-null list builds the adapter whatever the action. Later replies reuse
            // that adapter: a refresh replaces all rows and a pull-up appends them.
            if (adapter == null) {
                adapter = new Adapter(getActivity(), data.list, mType);
                // Only in picking mode does a tap on a row's fl_item view pass its CouponData to
                // the host activity.
                if(model==1) {
                    adapter.setOnInViewClickListener(R.id.fl_item, new BaseListAdapter.onInternalClickListener() {
                        @Override
                        public void OnClickListener(View parentV, View v, Integer position, Object values) {
                            CouponData data = (CouponData) values;
                            ((CouponNew)getActivity()).response(data);
                        }
                    });
                }
                lvMain.setAdapter(adapter);
            } else {
                if (action == 1) {
                    adapter.setData(data.list);
                } else if (action == 2) {
                    adapter.addData(data.list);
                }
            }
        }
        // Only a refresh that returns no rows, or a null list, shows the empty image. A pull-up
        // that returns nothing keeps the existing rows on screen.
        setEmpty((action==1&&(data.list==null||data.list.size()==0)));
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // A failed request ends the pull too, not only a reply.
        if (lvMain != null) {
            lvMain.onRefreshComplete();
        }
    }

    /**
     * Shows the image for mType and hides the list, or does the reverse. A type outside the three
     * codes shows the image without changing its picture.
     */
    private void setEmpty(boolean isEmpty){
        if(isEmpty){
            ivEmpty.setVisibility(View.VISIBLE);
            switch (mType){
                case UN_USED:
                    ivEmpty.setImageResource(R.mipmap.bg_empty_un_used);
                    break;
                case OVER_DATE:
                    ivEmpty.setImageResource(R.mipmap.bg_empty_over_date);
                    break;
                case USED:
                    ivEmpty.setImageResource(R.mipmap.bg_empty_used);
                    break;
            }
            lvMain.setVisibility(View.GONE);
        }else {
            ivEmpty.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // After this, lvMain and ivEmpty are null, and a new view gets a new adapter.
        ButterKnife.reset(this);
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Renders one coupon per row with a single layout and restyles it by the tab type given at
     * construction.
     */
    class Adapter extends BaseListAdapter<CouponData>{

        private int type;

        public Adapter(Context context, List<CouponData> list,int type) {
            super(context, list);
            this.type = type;
        }


        @Override
        public View bindView(final int position, View view, ViewGroup parent) {
            ViewHolder h;
            // Recycled rows keep their holder in the tag, so each row view is inflated and looked
            // up only once. Because a reused row keeps its previous row's values, the properties
            // set below must be set again on each bind.
            if (view != null && view.getTag() != null) {
                h = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.coupon_un_used_item, parent, false);
                h = new ViewHolder(view);
                view.setTag(h);
            }
            final CouponData bean = list.get(position);

            // The currency sign is set as plain text, and then the formatted amount is passed to
            // setColorAndSizeSpan over its full length with a factor of 2f.
            h.tvPrice.setText("¥ ");
            String money = StringUtils.toPrice(bean.money);
            TextUtils.setColorAndSizeSpan(h.tvPrice,money,0,money.length(),2f);
            h.tvDate.setText(bean.valid_start+"—"+bean.valid_end);
            h.tvContent.setText("满"+ StringUtils.toPrice(bean.need_money)+"元可用");
            Calendar now = Calendar.getInstance();
            long nowMilli = now.getTimeInMillis();
            long createMilli = TimeUtil.strToLong(bean.created);
            // Type values other than the three codes fall into the unused branch, where they get
            // the grey description icons instead of the black ones.
            switch (type){
                case UN_USED:
                default:
                    // Coupon type 1 gets red styling with no divider line and no minimum-spend
                    // text. Any other coupon type gets blue styling and shows both.
                    if(bean.type==1){
                        h.ivTopLine.setImageResource(R.mipmap.bg_coupon_red);
                        h.ivDot.setImageResource(R.mipmap.bg_dot_red);
                        h.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.coupon_red));
                        h.ivLine.setVisibility(View.GONE);
                        h.ivDes.setImageResource(type==UN_USED?R.mipmap.ic_wumen_black : R.mipmap.ic_wumen_grey);
                        h.tvContent.setVisibility(View.GONE);
                    }else {
                        h.ivTopLine.setImageResource(R.mipmap.bg_coupon_blue);
                        h.ivDot.setImageResource(R.mipmap.bg_dot_blue);
                        h.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.coupon_blue));
                        h.ivLine.setImageResource(R.mipmap.bg_coupon_line_blue);
                        h.ivLine.setVisibility(View.VISIBLE);
                        h.ivDes.setImageResource(type==UN_USED?R.mipmap.ic_manjie_black : R.mipmap.ic_manjie_grey);
                        h.tvContent.setVisibility(View.VISIBLE);
                    }
                    h.tvContent.setTextColor(ContextCompat.getColor(context,R.color.c00));
                    h.tvDate.setTextColor(ContextCompat.getColor(context,R.color.c00));
                    //设置new或over标签
                    if(((nowMilli-createMilli)/1000/60/60)<=24){
                        // Age is truncated to whole hours by integer division. A coupon created 24
                        // h 59 min ago counts as 24 and is tagged new, while at 25 hours it moves
                        // on to the expiry check.
                        h.ivTag.setVisibility(View.VISIBLE);
                        h.ivTag.setImageResource(R.mipmap.ic_coupon_tag_new);
                    }else if(TimeUtil.dayDiff(new Date(),TimeUtil.parseStringToDate(bean.valid_end,"yyyy-MM-dd"))<=3){
                        // This tag is reached when valid_end, read as yyyy-MM-dd, is at most 3
                        // days from now by dayDiff.
                        h.ivTag.setVisibility(View.VISIBLE);
                        h.ivTag.setImageResource(R.mipmap.ic_coupon_tag_over);
                    }else {
                        h.ivTag.setVisibility(View.GONE);
                    }
                    break;
                // Expired and used rows share the grey colours and differ only in the tag, which
                // is hidden here and shown as used below.
                case OVER_DATE:
                    h.ivTopLine.setImageResource(R.mipmap.bg_coupon_grey);
                    h.ivLine.setImageResource(R.mipmap.bg_coupon_line_grey);
                    h.ivDot.setImageResource(R.mipmap.bg_dot_grey);
                    h.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.cb9));
                    h.tvContent.setTextColor(ContextCompat.getColor(context,R.color.cb9));
                    h.tvDate.setTextColor(ContextCompat.getColor(context,R.color.cb9));
                    h.ivTag.setVisibility(View.GONE);
                    break;
                case USED:
                    h.ivTopLine.setImageResource(R.mipmap.bg_coupon_grey);
                    h.ivLine.setImageResource(R.mipmap.bg_coupon_line_grey);
                    h.ivDot.setImageResource(R.mipmap.bg_dot_grey);
                    h.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.cb9));
                    h.tvContent.setTextColor(ContextCompat.getColor(context,R.color.cb9));
                    h.tvDate.setTextColor(ContextCompat.getColor(context,R.color.cb9));
                    h.ivTag.setVisibility(View.VISIBLE);

                    h.ivTag.setImageResource(R.mipmap.ic_coupon_tag_used);
                    break;
            }
            return view;
        }

        class ViewHolder {
            @InjectView(R.id.iv_top_line)
            ImageView ivTopLine;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_date)
            TextView tvDate;
            @InjectView(R.id.tv_content)
            TextView tvContent;
            @InjectView(R.id.iv_dot)
            ImageView ivDot;
            @InjectView(R.id.iv_tag)
            ImageView ivTag;
            @InjectView(R.id.iv_des)
            ImageView ivDes;
            @InjectView(R.id.iv_line)
            ImageView ivLine;
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
