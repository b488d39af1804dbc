/*
 * Fills a payment row holder's three TextViews by id using optional lookups. Any id missing from
 * the inflated row layout leaves its field null instead of failing, so the adapter must only touch
 * the views its row type has. reset nulls all three.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class PaymentList$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.order.PaymentList.Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_name);
    target.tvName = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_price);
    target.tvPrice = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_num);
    target.tvNum = (TextView) view;
  }

  public static void reset(com.brimevio.hostel.ui.order.PaymentList.Adapter.ViewHolder target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvNum = null;
  }
}
