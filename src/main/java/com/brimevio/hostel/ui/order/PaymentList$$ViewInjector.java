/*
 * Binds PaymentList's title TextView and ListView to its fields by id and fails if either is
 * missing. Clicks on the left icon are routed to clickView. reset clears only the two fields and
 * leaves the click listener on the view.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class PaymentList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.order.PaymentList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (ListView) view;
    // The iv_left view is only looked up to attach the listener and is never stored in a field.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickView();
        }
      });
  }

  public static void reset(com.brimevio.hostel.ui.order.PaymentList target) {
    target.tvCenter = null;
    target.lvMain = null;
  }
}
