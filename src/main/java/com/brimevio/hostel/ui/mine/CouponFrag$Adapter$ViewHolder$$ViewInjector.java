/*
 * Fills one coupon row's ViewHolder from its row view. inject resolves eight required ids and
 * casts each to the matching holder field's widget type, and reset clears the same eight fields.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class  CouponFrag$Adapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the row layout, and the quoted field name in
   * each call only describes that failure. A renamed holder field therefore needs both its cast
   * target and its label changed here.
   */
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.CouponFrag.Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top_line, "field 'ivTopLine'");
    target.ivTopLine = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
    target.ivDot = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'ivTag'");
    target.ivTag = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_des, "field 'ivDes'");
    target.ivDes = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = (android.widget.ImageView) view;
  }

  public static void reset(com.brimevio.hostel.ui.mine.CouponFrag.Adapter.ViewHolder target) {
    target.ivTopLine = null;
    target.tvPrice = null;
    target.tvDate = null;
    target.tvContent = null;
    target.ivDot = null;
    target.ivTag = null;
    target.ivDes = null;
    target.ivLine = null;
  }
}
