/*
 * Fills one order row's holder with its status label, cover image, price, title, date range and
 * night count, each looked up by id inside the row view. reset nulls all six.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class OrderList$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderList.Adapter.ViewHolder target, Object source) {
    View view;
    // Some field names differ from their ids: tv_order_lable feeds tvType and tv_data feeds
    // tvDate. Renaming either side must keep these pairs.
    view = finder.findRequiredView(source, R.id.tv_order_lable, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
    target.tvDays = (TextView) view;
  }

  public static void reset(OrderList.Adapter.ViewHolder target) {
    target.tvType = null;
    target.ivLogo = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvDays = null;
  }
}
