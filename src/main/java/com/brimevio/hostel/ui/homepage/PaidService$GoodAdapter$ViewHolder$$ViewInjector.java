/*
 * Fills a row holder of the paid-service list from one row view. Each of the six views (cover,
 * name, price, minus, count and plus) is a required lookup by id inside that row, and the holder
 * keeps them so the adapter can rebind the row without searching again. No click listeners are set
 * here, because the adapter attaches them each time it binds a row. reset drops all six
 * references.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

// Generated code from Butter Knife. Do not modify!
public class PaidService$GoodAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PaidService.GoodAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinus'");
    target.tvMinus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = (TextView) view;
  }

  public static void reset(PaidService.GoodAdapter.ViewHolder target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvMinus = null;
    target.tvNum = null;
    target.tvAdd = null;
  }
}
