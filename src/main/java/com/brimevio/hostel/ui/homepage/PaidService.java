/*
 * Lets the user pick quantities of paid extras and returns the picks to the screen that opened it.
 * startMeForPaid packs the goods under "good", initBundleAndParams reads them back, and initData
 * wraps that same list in GoodAdapter, so the list must be loaded before the adapter is built.
 * Each row's minus and plus buttons change the num field of the Good object itself and keep it
 * between 0 and 99. Pressing the right-hand title text gathers every Good whose num is above 0 and
 * sends them back as the result under "goods".
 */
package com.brimevio.hostel.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.entity.Good;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 有偿服务
 */
public class PaidService extends BaseActivity {
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv_main)
    ListView lvMain;
    private ArrayList<Good> goods;
    private GoodAdapter adapter;

    /**
     * Opens this screen for a result with the given request code. The key "good" must match the
     * one read in initBundleAndParams.
     */
    public static void startMeForPaid(Activity context, ArrayList<Good> goods, int code) {
        Bundle bd = new Bundle();
        bd.putParcelableArrayList("good", goods);
        UIHelper.IntentToOtherWithLeftAnim(context,PaidService.class,bd,code);
    }
    @OnClick({R.id.iv_left,R.id.tv_right})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_left:
                goBack();
                break;
            // The result carries the Good objects whose num the rows changed, so the caller reads
            // each chosen quantity from num. An empty list comes back when nothing was picked.
            // This branch relies on initData having built the adapter.
            case R.id.tv_right:
                ArrayList<Good> list=adapter.getSelect();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("goods", list);
                setResult(Activity.RESULT_OK, intent);
                goBack();
                break;
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.paid_service;
    }

    @Override
    protected void initBundleAndParams() {
        goods = getIntent().getParcelableArrayListExtra("good");
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("有偿服务");
        tvRight.setText("确定");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        adapter=new GoodAdapter(this,goods);
        lvMain.setAdapter(adapter);
    }
    class GoodAdapter extends BaseListAdapter<Good> {


        public GoodAdapter(Context context, List<Good> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            ViewHolder h = null;
            // A recycled row whose tag is not a holder is inflated afresh, so every row that
            // reaches the binding code below has a holder in its tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.paid_service_item, parent, false);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            final Good bean = list.get(position);
            UIHelper.setText(h.tvName, bean.getTitle());
            Glide.with(context).load(bean.getCover()).placeholder(R.mipmap.bg_default_cover_85_70).into(h.ivCover);
            h.tvPrice.setText("价格：");
            String price = "¥ " + StringUtils.toPrice(bean.getMoney());
            TextUtils.setColorAndSizeSpan(h.tvPrice, price, 0, price.length(), ContextCompat.getColor(context, R.color.theme));
            h.tvMinus.setEnabled(bean.num > 0);
            h.tvAdd.setEnabled(bean.num >= 99 ? false : true);
            h.tvNum.setText(String.valueOf(bean.num));

            // Listeners are set again on every bind because rows are reused. Each new pair
            // captures this position's bean and holder and replaces the pair from the row's
            // previous position.
            final ViewHolder holder = h;
            h.tvMinus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Lowers the count and clamps it at 0. From 1 the count becomes 0 and this
                    // button turns off, and any count below 99 afterwards turns plus back on.
                    bean.num = bean.num - 1;
                    if (bean.num <= 0) {
                        v.setEnabled(false);
                        bean.num = 0;
                    }
                    if (bean.num < 99) {
                        holder.tvAdd.setEnabled(true);
                    }
                    holder.tvNum.setText(String.valueOf(bean.num));
                }
            });
            h.tvAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Raises the count and clamps it at 99. From 98 it becomes 99 and this button
                    // turns off, and from 0 it becomes 1 and minus turns back on.
                    bean.num = bean.num + 1;

                    if (bean.num >= 99) {
                        v.setEnabled(false);
                        bean.num = 99;
                    }
                    if (bean.num > 0) {
                        holder.tvMinus.setEnabled(true);
                    }
                    holder.tvNum.setText(String.valueOf(bean.num));
                }
            });

            return convertView;
        }

        public ArrayList<Good> getSelect() {
            // Scans the whole adapter list, not only the visible rows, and keeps every Good with
            // num above 0 in list order.
            ArrayList<Good> selects = new ArrayList<Good>();
            for (Good bean : list) {
                if (bean.num > 0) {
                    selects.add(bean);
                }
            }
            return selects;
        }

        class ViewHolder {
            @InjectView(R.id.iv_cover)
            ImageView ivCover;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_minus)
            TextView tvMinus;
            @InjectView(R.id.tv_num)
            TextView tvNum;
            @InjectView(R.id.tv_add)
            TextView tvAdd;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
