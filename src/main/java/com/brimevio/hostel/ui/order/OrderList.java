/*
 * Lists one status slice of the user's orders in a pull-to-refresh list, requesting pages of ten
 * from the order list endpoint. The status code comes from the "type" argument set by the static
 * bundle factories; the all-orders slice uses an empty string. Pull-down, RefreshOrder and relogin
 * reload page one, and pull-up asks for the next page. Only the all-orders instance posts
 * ShowNoOrder or ShowOrder, which the parent uses to swap in its empty panel. Tapping a row opens
 * either the comment screen or the order details.
 */
package com.brimevio.hostel.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.Order;
import com.brimevio.hostel.entity.event.CommonEvent;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderList extends BaseFragment {

    @InjectView(R.id.lv_order)
    PullToRefreshListView lvOrder;

    /**
     * Sent as the request's "state" parameter and checked by showEmpty and showOrder. It is read
     * from the arguments before the first request is issued.
     */
    private String mType;
    /**
     * The empty string marks the all-orders slice; it is the only value that makes showEmpty and
     * showOrder post to the parent.
     */
    private static final String ORDER_TYPE_ALL = "";
    private static final String ORDER_TYPE_COMPLETED = "5";//已完成
    private static final String ORDER_TYPE_PENDING_IN = "3";//待入住
    private static final String ORDER_TYPE_PENDING_PAYMENT = "1";//待付款
    private Adapter mAdapter;
    private final int PAGE_START = 1;
    /**
     * Current page: pull-up raises it before requesting, and an empty later page lowers it again.
     */
    private int mPage = PAGE_START;


    /**
     * Given to DataCallBack under TAG_KEY; the callbacks below compare the received tag against
     * it.
     */
    private static final String TAG_ORDER_LIST = "tag_order_list";

    /**
     * Each factory returns a fresh bundle holding only the "type" key that onViewCreated reads
     * back.
     */
    public static Bundle getBundleAllOrder(){
        Bundle bundle = new Bundle();
        bundle.putString("type",ORDER_TYPE_ALL);
        return bundle;
    }

    public static Bundle getBundlePendingPayment(){
        Bundle bundle = new Bundle();
        bundle.putString("type",ORDER_TYPE_PENDING_PAYMENT);
        return bundle;
    }

    public static Bundle getBundlePendingIn(){
        Bundle bundle = new Bundle();
        bundle.putString("type",ORDER_TYPE_PENDING_IN);
        return bundle;
    }

    public static Bundle getBundleCompleted(){
        Bundle bundle = new Bundle();
        bundle.putString("type",ORDER_TYPE_COMPLETED);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list, container, false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Starts with no rows; the first page fills it through setData.
        mAdapter = new Adapter(getActivity(),null);
        lvOrder.setAdapter(mAdapter);
        mType = getArguments().getString("type");
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PullToRefreshListView counts its own header row in click positions, so position
                // 1 is adapter item 0.
                Order.DataEntity.ListEntity item = (Order.DataEntity.ListEntity) mAdapter.getItem(position - 1);
                // A finished order (state 5) not yet reviewed (commented not 1) opens the comment
                // screen with its cover, name, ids and bed detail. Every other order opens its
                // detail page by uuid.
                if (item.state == 5 && item.commented != 1) {
                    CommentAdd.startMe(getActivity(), 0, item.cover, item.name, item.uuid, item.hostelUuid,item.bed_detail);
                } else {
                    String uuid = item.uuid;
                    OrderDetail.startMe(getActivity(), uuid);
                }
            }
        });
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = PAGE_START;
                getOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; if that page comes back empty, onResponse lowers
                // mPage again so the next pull asks for the same page.
                ++mPage;
                getOrder();
            }
        });
        mPage = PAGE_START;
        getOrder();
    }

    /**
     * Posts pageNumber, pageSize 10 and the state filter through ParamUtil. The request is tagged
     * with this fragment, and the DataCallBack gets Order as the type to parse and a map carrying
     * TAG_ORDER_LIST.
     */
    private void getOrder(){
        OkHttpUtils
                .post()
                .url("http://www.hostelapp.example:8080/hostel_app/order/list")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                    // The initializer runs when the map is built, so mPage and mType are captured
                    // as they are at call time.
                    put("pageNumber", mPage + "");
                    put("pageSize", 10 + "");
                    put("state", mType);
                }}))
                .build()
                .execute(new DataCallBack(Order.class, new HashMap<String, Object>() {{
                    put("TAG_KEY", TAG_ORDER_LIST);
                }}, OrderList.this));
    }

    @Override
    public void onResponse(String tag, Entity response) {
        logger.d("onResponse() called with: tag = [" + tag + "], response = [" + response + "]");
        super.onResponse(tag, response);
        if (tag.equals(TAG_ORDER_LIST)){
            Order order = (Order)response;
            // An empty first page means the slice has no orders. An empty later page means the end
            // was passed, so mPage steps back: a pull-up from page 2 asks for page 3, gets
            // nothing, and mPage returns to 2 so the next pull-up retries page 3.
            if (order == null || order.data == null || order.data.list == null || order.data.list.size() == 0){
                if (mPage == PAGE_START){
                    showEmpty();
                }else{
                    --mPage;
                }
            }else{
                // Page one replaces every row, which also discards pages appended earlier; later
                // pages are appended.
                if (mPage == PAGE_START){
                    mAdapter.setData(order.data.list);
                }else{
                    mAdapter.addAll(order.data.list);
                }
                showOrder();
            }
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        if (lvOrder != null) lvOrder.onRefreshComplete(); // the tab may have been left meanwhile
    }

    /**
     * Any failure of the order request, from either error callback, shows the empty state, but
     * only the all-orders instance acts on it.
     */
    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        if (tag.equals(TAG_ORDER_LIST)){
            showEmpty();
        }
    }

    /**
     * Reacts whatever the request was, since no tag is given.
     */
    @Override
    public void onUserError(String msg) {
        super.onUserError(msg);
        showEmpty();
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        if (tag.equals(TAG_ORDER_LIST)){
            showEmpty();
        }
    }

    /**
     * No thread mode is set, so this runs on the posting thread; a relogin reloads from page one.
     */
    @Subscribe
    public void onEvent(Event event){
        if (event.type == Event.Type.RELOGIN){
            mPage = PAGE_START;
            getOrder();
        }
    }

    class Adapter extends BaseListAdapter<Order.DataEntity.ListEntity> {

        public Adapter(Context mContext, List<Order.DataEntity.ListEntity> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // Reuses a row only if its tag already holds a holder; otherwise it inflates a new row
            // and stores the holder in its tag.
            if (convertView != null && convertView.getTag() != null){
                h = (ViewHolder) convertView.getTag();
            }else{
                convertView = inflater.inflate(R.layout.order_list_item, parent, false);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            }


            Order.DataEntity.ListEntity order = list.get(position);

            Glide.with(context)
                    .load(order.cover)
                    .into(h.ivLogo);
            UIHelper.setText(h.tvTitle,order.name);

            // Shows the first ten characters of check-in and check-out joined by "~". Both strings
            // must be at least ten characters long, or substring throws.
            UIHelper.setText(h.tvDate,order.checkIn.substring(0,10) + "~" + order.checkOut.substring(0,10));

            // The amount is formatted by StringUtils.toPrice and placed into the price_unit string
            // resource.
            h.tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(order.money)));

            UIHelper.setText(h.tvDays,order.days + "天");

            // States 1 to 9 each get a fixed label. State 5 is split further on commented, where 1
            // means already reviewed, matching the click rule in onViewCreated.
            switch (order.state){
                case 1 :
                    h.tvType.setText("待付款");
                    break;
                case 2 :
                    h.tvType.setText("待确认");
                    break;
                case 3 :
                    h.tvType.setText("待入住");
                    break;
                case 4 :
                    h.tvType.setText("入住中");
                    break;
                case 5 :
                    h.tvType.setText(order.commented == 1 ? "已评价" : "未评价");
                    break;
                case 6 :
                    h.tvType.setText("已取消");
                    break;
                case 7 :
                    h.tvType.setText("申请退款");
                    break;
                case 8 :
                    h.tvType.setText("退款中");
                    break;
                case 9 :
                    h.tvType.setText("已退款");
                    break;
            }

            return convertView;
        }

        class ViewHolder{
            @InjectView(R.id.tv_order_lable)
            TextView tvType;
            @InjectView(R.id.iv_logo)
            ImageView ivLogo;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_title)
            TextView tvTitle;
            @InjectView(R.id.tv_data)
            TextView tvDate;
            @InjectView(R.id.tv_days)
            TextView tvDays;
            ViewHolder(View view) {ButterKnife.inject(this, view);}
        }
    }

    /**
     * Only the all-orders slice posts upward, so an empty filtered tab leaves the parent showing
     * the pager.
     */
    private void showEmpty(){
        if (mType.equals(ORDER_TYPE_ALL)){
            EventBus.getDefault().post(CommonEvent.ShowNoOrder);
        }
    }

    private void showOrder(){
        if (mType.equals(ORDER_TYPE_ALL)){
            EventBus.getDefault().post(CommonEvent.ShowOrder);
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        // Paired with the register in onViewCreated, so a recreated view can register again
        // without a duplicate.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread and reloads from page one, the same way pull-down does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommonEvent event){
        if (event == CommonEvent.RefreshOrder){
            mPage = PAGE_START;
            getOrder();
        }
    }
}
