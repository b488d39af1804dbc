/*
 * Binds PaySuccess's title and result text views. Clicks on the back icon, the view-order button
 * and the more button all go to one click method, which tells them apart by the view's id.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class PaySuccess$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaySuccess target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = (TextView) view;
    // Each listener passes its own view, so click receives iv_left, tv_scan_order or tv_more as v.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_scan_order, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the three listeners stay on their views.
   */
  public static void reset(PaySuccess target) {
    target.tvCenter = null;
    target.tvResult = null;
  }
}
