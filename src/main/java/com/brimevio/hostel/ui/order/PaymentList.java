/*
 * Shows an order's itemised payment lines in a ListView. startMe supplies the lines in one of two
 * ways: a ready list of Payment parcelables, which initData hands straight to the adapter, or an
 * order UUID, which makes initData post a price-detail request. That request's tagged result comes
 * back in onResponse, is converted to Payments and replaces the adapter, and onAfter ends the
 * loading state started before the request. Each Payment's dataType picks its row layout: 1
 * header, 2 line item, 3 total footer.
 */
package com.brimevio.hostel.ui.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.Payment;
import com.brimevio.hostel.entity.PaymentDetail;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  总计金额
 */
public class PaymentList extends BaseActivity {

    /**
     * Sent as TAG_KEY with the request so that onResponse can pick this request's result out by
     * comparing the tag.
     */
    private static final String TAG_PAYMENT_DETAIL = "tag_payment_detail";
    @InjectView(R.id.tv_center)
    TextView tvCenter;

    @InjectView(R.id.lv_main)
    ListView lvMain;
    /**
     * Set only when the intent carries no "payments" list, and read by getPayments for the request
     * body.
     */
    private String mOrderUUID;

    /**
     * The "payments" extra is checked first in initData, so this entry point never triggers a
     * network request.
     */
    public static void startMe(Activity context, ArrayList<Payment> payments) {
        Bundle bd = new Bundle();
        bd.putParcelableArrayList("payments", payments);
        UIHelper.IntentToOtherWithLeftAnim(context, PaymentList.class, bd);
    }

    /**
     * The "order_uuid" extra is read only when no "payments" extra exists, and it leads to the
     * price-detail request.
     */
    public static void startMe(Activity context, String orderUUID) {
        Bundle bd = new Bundle();
        bd.putString("order_uuid", orderUUID);
        UIHelper.IntentToOtherWithLeftAnim(context, PaymentList.class, bd);
    }

    @OnClick(R.id.iv_left)
    void clickView() {
        goBack();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.order_payment_main;
    }

    @Override
    protected void initBundleAndParams() {
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("总计金额");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // If neither extra was set, mOrderUUID becomes null and getPayments still runs with that
        // null value.
        ArrayList<Payment> payments = getIntent().getParcelableArrayListExtra("payments");
        if (payments != null) {
            Adapter adapter = new Adapter(this, payments);
            lvMain.setAdapter(adapter);
        } else {
            mOrderUUID = getIntent().getStringExtra("order_uuid");
            getPayments();
        }
    }

    /**
     * startLoading here is paired with stopLoading in onAfter. The request is tagged with this
     * activity, and the callback carries PaymentDetail as the type to parse into.
     */
    private void getPayments() {
        startLoading();
        OkHttpUtils.post().url("http://www.hostel-api.example:8080/hostel_app/order/priceDetail").tag(this).params(ParamUtil.getParam(new HashMap<String,String>(){
            {
                put("order_uuid",mOrderUUID);
            }
        })).build().execute(new DataCallBack(PaymentDetail.class,new HashMap<String,Object>(){
            {
                put("TAG_KEY",TAG_PAYMENT_DETAIL);
            }
        },this));
    }


    /**
     * super runs first. Only responses tagged TAG_PAYMENT_DETAIL are handled, cast to
     * PaymentDetail and flattened into rows by convertToPayment.
     */
    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals(TAG_PAYMENT_DETAIL)){
            PaymentDetail paymentDetail = (PaymentDetail) response;
            List<Payment> payments = PaymentDetail.convertToPayment(paymentDetail);
            Adapter adapter = new Adapter(this, payments);
            lvMain.setAdapter(adapter);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        stopLoading();
    }

    /**
     * Picks a row layout per item from its dataType and fills only the views that row type shows.
     */
    class Adapter extends BaseListAdapter<Payment> {
        public Adapter(Context context, List<Payment> items) {
            super(context, items);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;
            // A recycled view is reused only if it already holds a ViewHolder tag. Otherwise a
            // layout matching the row type is inflated and tagged.
            if (view == null || view.getTag() == null) {
                // 1: header, 2: item, 3: footer
                switch (type) {
                    case 1:
                        view = inflater.inflate(R.layout.order_payment_header, parent, false);
                        break;
                    case 2:
                        view = inflater.inflate(R.layout.order_payment_item, parent, false);
                        break;
                    case 3:
                        view = inflater.inflate(R.layout.order_payment_footer, parent, false);
                        break;
                }
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();
            Payment bean = list.get(position);
            switch (type) {
                case 2:
                    holder.tvName.setText(bean.name);
                    holder.tvNum.setText("x " + bean.num);
                    // Only type 1 shows a plain price. Any other type gets a leading minus, e.g.
                    // "-¥" followed by StringUtils.toPrice(price).
                    if (bean.type ==1)
                    holder.tvPrice.setText("¥" + StringUtils.toPrice(bean.price));
                    else {
                        holder.tvPrice.setText("-¥" + StringUtils.toPrice(bean.price));
                    }
                    break;
                case 3:
                    // The footer first sets the label, then passes the "¥" amount to
                    // setColorAndSizeSpan with the theme color over its full range, 0 to its
                    // length.
                    holder.tvPrice.setText("合计费用：");
                    String price = "¥" + StringUtils.toPrice(bean.price);
                    TextUtils.setColorAndSizeSpan(holder.tvPrice, price, 0, price.length(), ContextCompat.getColor(context, R.color.theme));
                    break;
                case 1:
                    break;
            }
            return view;
        }

        /**
         * The ListView expects view types from 0 to getViewTypeCount()-1, so returning 4 below
         * keeps dataType values 1 to 3 in range.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).dataType;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * All three fields are optional because the header, item and footer layouts need not
         * contain every id. The header case reads none of them.
         */
        class ViewHolder {
            @InjectView(R.id.tv_name)
            @Optional
            TextView tvName;
            @Optional
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @Optional
            @InjectView(R.id.tv_num)
            TextView tvNum;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
