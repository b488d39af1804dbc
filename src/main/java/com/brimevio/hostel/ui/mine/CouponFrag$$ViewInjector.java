/*
 * Binds CouponFrag's list and empty-state image from an inflated layout. inject looks up each
 * required id and casts it to the field's widget type. reset nulls both fields so the fragment
 * drops its views.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class  CouponFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.CouponFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvMain'");
    target.lvMain = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (android.widget.ImageView) view;
  }

  public static void reset(com.brimevio.hostel.ui.mine.CouponFrag target) {
    target.lvMain = null;
    target.ivEmpty = null;
  }
}
