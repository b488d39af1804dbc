/*
 * Connects the two option rows and the cancel text in PayPop's inflated layout to
 * PayPop.clickView; PayPop.getPopupView triggers this through ButterKnife.inject right after
 * inflating. Each view is looked up as required, so a layout missing any of the three ids fails
 * during injection.
 */
package com.brimevio.hostel.widget.pop;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class PayPop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayPop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_one, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_two, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
  }

  /**
   * Left empty because only click listeners are bound here, and there are no fields to clear.
   */
  public static void reset(PayPop target) {
  }
}
