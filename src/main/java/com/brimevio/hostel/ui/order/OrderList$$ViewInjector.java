/*
 * Binds OrderList's pull-to-refresh list from the given source into lvOrder; reset nulls it again
 * when the fragment's view goes away.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = (PullToRefreshListView) view;
  }

  public static void reset(OrderList target) {
    target.lvOrder = null;
  }
}
