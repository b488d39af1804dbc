/*
 * Binds the PreOrder screen's layout to its fields and click handlers. inject looks up each view
 * by id in the given source, casts it to the field's declared type and stores it on the target.
 * For nine of the views it also attaches a listener that forwards the click to a PreOrder method.
 * reset sets the same fields back to null. The fields are assigned directly from this class, so
 * they must stay non-private in PreOrder, which shares this package.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class PreOrder$$ViewInjector {
  /**
   * findRequiredView fails when an id is not found in source, and the quoted text names the field
   * and method in that failure, so a layout missing any of these ids cannot be injected. target is
   * final because the anonymous listeners capture it and call into it on every click.
   */
  public static void inject(ButterKnife.Finder finder, final PreOrder target, Object source) {
    View view;
    // The one local view is reused for each lookup, so each listener must be attached right after
    // its own lookup and before view is reassigned to the next one.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'back'");
    target.ivLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'setTvPhone'");
    target.tvPhone = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The clicked view is passed through; it is the same TextView just stored in tvPhone.
          target.setTvPhone((TextView) v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
    target.llOrderInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_trip_time_container, "field 'llTripTimeContainer' and method 'setTripTime'");
    target.llTripTimeContainer = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.setTripTime();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_trip_in, "field 'tvTripIn'");
    target.tvTripIn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trip_time, "field 'tvTripTime'");
    target.tvTripTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trip_out, "field 'tvTripOut'");
    target.tvTripOut = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_room_num, "field 'tvOrderRoomNum' and method 'setTvOrderRoomNum'");
    target.tvOrderRoomNum = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.setTvOrderRoomNum();
        }
      });
    // These two ids feed EditText fields, so the layout must declare them as EditText or a
    // subclass, or the cast throws.
    view = finder.findRequiredView(source, R.id.et_order_user, "field 'tvOrderUser'");
    target.tvOrderUser = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_order_user_phone, "field 'tvOrderUserPhone'");
    target.tvOrderUserPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_service, "field 'ivService'");
    target.ivService = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_service_head, "field 'llServiceHead' and method 'setLlService'");
    target.llServiceHead = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.setLlService((LinearLayout) v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_service, "field 'llService'");
    target.llService = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_order_coupon, "field 'tvOrderCoupon'");
    target.tvOrderCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
    target.etMsg = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'setTvPay'");
    target.tvPay = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.setTvPay((TextView) v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_payment_detail, "field 'tvPaymentDetail' and method 'detail'");
    target.tvPaymentDetail = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.detail();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_hostel_info, "field 'llHostelInfo'");
    // Stored as a plain View with no cast, so any widget type in the layout is accepted here and
    // for the two rows below.
    target.llHostelInfo = view;
    // Both the room-count row and its number text call setTvOrderRoomNum, so a tap on either opens
    // the same picker.
    view = finder.findRequiredView(source, R.id.ll_order_room_num, "field 'llRoomNum' and method 'setTvOrderRoomNum'");
    target.llRoomNum = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.setTvOrderRoomNum();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'setLlCoupon'");
    target.llCoupon = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.setLlCoupon();
        }
      });
  }

  /**
   * Clears every field that inject set, so the target stops holding the views; PreOrder code that
   * reads these fields after this and before another inject sees null.
   */
  public static void reset(PreOrder target) {
    target.ivLeft = null;
    target.tvRight = null;
    target.tvCenter = null;
    target.line = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvSubtitle = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderState = null;
    target.llOrderInfo = null;
    target.llTripTimeContainer = null;
    target.tvTripIn = null;
    target.tvTripTime = null;
    target.tvTripOut = null;
    target.tvOrderRoomNum = null;
    target.tvOrderUser = null;
    target.tvOrderUserPhone = null;
    target.ivService = null;
    target.llServiceHead = null;
    target.llService = null;
    target.tvOrderCoupon = null;
    target.etMsg = null;
    target.tvTotalPrice = null;
    target.tvDiscount = null;
    target.tvPay = null;
    target.tvPaymentDetail = null;
    target.llHostelInfo = null;
    target.llRoomNum = null;
    target.llCoupon = null;
  }
}
