/*
 * Lists the user's coupons and, when started for a result, hands a choice back to the caller.
 * initData posts a request tagged COUPON_LIST. Its callback reaches onResponse, which fills the
 * list, and onAfter, which ends the loading state started right after the request. EventBus
 * registration lets a relogin event reload the list. onDestroy cancels requests tagged with this
 * activity and unregisters from EventBus.
 */
package com.brimevio.hostel.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.info.CouponData;
import com.brimevio.hostel.entity.info.CouponInfo;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Coupon extends BaseActivity {
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.lv_main)
    ListView lvMain;

    /**
     * The back arrow leaves without setting a result, while tv_right returns an OK result carrying
     * no coupon.
     */
    @OnClick({R.id.iv_left, R.id.tv_right})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.tv_right:
                response(null);
                break;
        }
    }


    /**
     * Starts the screen in selection mode (type 1) so the title shows the opt-out button, and
     * passes requestCode on with the bundle.
     */
    public static void startMeForCoupon(Activity activity, int requestCode) {
        Bundle bd = new Bundle();
        bd.putInt("type", 1);
        UIHelper.IntentToOtherWithLeftAnim(activity, Coupon.class, bd, requestCode);
    }

    /**
     **
     * 返回选中的优惠券
     *
     */
    private void response(CouponData data) {
        // Stores data under the key CouponData even when it is null and still reports RESULT_OK,
        // so a caller must read a null coupon as choosing none.
        logger.d("response() called with: " + "data = [" + data + "]");
        Intent intent = new Intent();
        intent.putExtra("CouponData", data);
        setResult(Activity.RESULT_OK, intent);
        goBack();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.mine_coupon;
    }

    /**
     * Read with 0 as the default, so a start without the extra is view-only.
     */
    private int type;//0表示查看，1表示选择

    @Override
    protected void initBundleAndParams() {
        // Released in onDestroy, where the isRegistered check skips unregistering an activity that
        // never got this far.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("我的优惠券");
        if (type == 1) {
            tvRight.setText("不使用");
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // The body holds only what ParamUtil adds to an empty map. The activity tag lets onDestroy
        // cancel the request, and the COUPON_LIST value matches the tag that onResponse checks.
        OkHttpUtils
                .post()
                .url("http://app.example:8080/hostel_app/coupon/list")
                .tag(this)
                .params(ParamUtil.getParam((new HashMap<String, String>())))
                .build()
                .execute(new DataCallBack(CouponInfo.class, new HashMap<String, Object>() {{
                    put("TAG_KEY", "COUPON_LIST");
                }}, this));
        startLoading(false);
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event.type == Event.Type.RELOGIN) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals("COUPON_LIST")) {
            // Each response installs a fresh adapter, so a reload after relogin rebuilds the list
            // instead of appending to it.
            lvMain.setAdapter(new Adapter(this, ((CouponInfo) response).data.page.list));
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        if (isLoading()) {
            stopLoading();
        }
    }

    class Adapter extends BaseListAdapter<CouponData> {
        public Adapter(Context context, List<CouponData> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // A recycled view with no holder tag is reinflated like a missing one, so the cast
            // below only sees views this adapter tagged.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.mine_coupon_item, parent, false);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            CouponData bean = list.get(position);
            h.tvPrice.setText("¥\t");
            h.tvTag.setText(bean.name);
            setPrice(h.tvPrice, bean.money);
            h.tvContent.setText("任意金额可以使用\n有效期：" + TimeUtil.getFormatStringDate(bean.valid_end, "yyyy-MM-dd", "yyyy年MM月dd日"));
            return convertView;
        }

        /**
         * The scale factor shrinks as the text grows. For example, String.valueOf(5.0) is "5.0",
         * three characters, and gets 1.7; 20.0 becomes "20.0" and gets 1.5.
         */
        private void setPrice(TextView tv, Double price) {
            String p = String.valueOf(price);
            if (p.length() <= 2) {
                TextUtils.setColorAndSizeSpan(tv, p, 0, p.length(), 2.1f);
            } else if (p.length() <= 3) {
                TextUtils.setColorAndSizeSpan(tv, p, 0, p.length(), 1.7f);
            } else {
                TextUtils.setColorAndSizeSpan(tv, p, 0, p.length(), 1.5f);
            }
        }

        class ViewHolder {
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_tag)
            TextView tvTag;
            @InjectView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
