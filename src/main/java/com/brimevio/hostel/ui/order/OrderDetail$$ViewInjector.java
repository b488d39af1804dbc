/*
 * Binds every view field of the OrderDetail screen to its layout view, wires clicks on four of
 * them, and later clears those fields. inject searches the given source through the Finder for
 * each id, casts the result to the field's widget type, and stores it on the target. For ids that
 * also name a method, it attaches a listener that forwards the tap to that OrderDetail method.
 * reset nulls the same 26 fields, so inject has to run before the activity reads any of them.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class OrderDetail$$ViewInjector {
    /**
     * source is what the Finder searches. Each description string names the field and any click
     * method, and findRequiredView uses it when the id cannot be found, so a missing layout id
     * fails here rather than leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final OrderDetail target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener has to follow its own
        // lookup directly; moved below the next assignment, it would attach to the wrong view.
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'setIvLeft'");
        // The cast must match the widget type in the layout, or a ClassCastException is thrown
        // during injection.
        target.ivLeft = (ImageView)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // The clicked view is ignored; the tap only triggers setIvLeft.
                        target.setIvLeft();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
        target.tvSubtitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'setTvPhone'");
        target.tvPhone = (TextView)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // This is the only listener that passes the clicked view on, because
                        // setTvPhone takes a TextView parameter; p0 here is the tv_phone view
                        // itself.
                        target.setTvPhone((TextView)p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
        target.tvOrderId = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
        target.tvOrderState = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_trip_in, "field 'tvTripIn'");
        target.tvTripIn = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_trip_time, "field 'tvTripTime'");
        target.tvTripTime = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_trip_out, "field 'tvTripOut'");
        target.tvTripOut = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_order_room_num, "field 'tvOrderRoomNum'");
        target.tvOrderRoomNum = (TextView)view;
        // Both order-user fields are EditText, unlike the plain TextView fields around them.
        view = finder.findRequiredView(source, R.id.et_order_user, "field 'etOrderUser'");
        target.etOrderUser = (EditText)view;
        view = finder.findRequiredView(source, R.id.et_order_user_phone, "field 'etOrderUserPhone'");
        target.etOrderUserPhone = (EditText)view;
        view = finder.findRequiredView(source, R.id.iv_service, "field 'ivService'");
        target.ivService = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_order_coupon, "field 'tvOrderCoupon'");
        target.tvOrderCoupon = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
        target.llCoupon = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
        target.etMsg = (EditText)view;
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
        target.tvDiscount = (TextView)view;
        // Taps on the payment-detail text go to the target's detail method.
        view = finder.findRequiredView(source, R.id.tv_payment_detail, "field 'tvPaymentDetail' and method 'detail'");
        target.tvPaymentDetail = (TextView)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.detail();
                    }
                });
        // Taps on the pay text go to setTvPay, which opens the payment-method chooser.
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'setTvPay'");
        target.tvPay = (TextView)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.setTvPay();
                    }
                });
        // Although its id starts with view_, the pay bar is cast to LinearLayout, so the layout
        // must declare it as one.
        view = finder.findRequiredView(source, R.id.view_pay_bar, "field 'viewPayBar'");
        target.viewPayBar = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.ll_order_service, "field 'llOrderService'");
        target.llOrderService = (LinearLayout)view;
    }

    /**
     * Clears the fields in the same order inject set them; the click listeners stay attached to
     * the views themselves, and only the activity's references are dropped.
     */
    public static void reset(OrderDetail target) {
        target.ivLeft = null;
        target.tvCenter = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvSubtitle = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvOrderId = null;
        target.tvOrderTime = null;
        target.tvOrderState = null;
        target.tvTripIn = null;
        target.tvTripTime = null;
        target.tvTripOut = null;
        target.tvOrderRoomNum = null;
        target.etOrderUser = null;
        target.etOrderUserPhone = null;
        target.ivService = null;
        target.tvOrderCoupon = null;
        target.llCoupon = null;
        target.etMsg = null;
        target.tvTotalPrice = null;
        target.tvDiscount = null;
        target.tvPaymentDetail = null;
        target.tvPay = null;
        target.viewPayBar = null;
        target.llOrderService = null;
    }
}
