/*
 * Wires CouponNew's title bar and pager views from its layout and routes two tappable views to
 * click. tv_right is both stored in a field and given a listener, while iv_left only gets a
 * listener. reset therefore clears four fields and leaves that button unreferenced.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class  CouponNew$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.CouponNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = (android.widget.TextView) view;
    // Each listener passes the tapped view itself, so click can tell the back button from the
    // right-hand action by the view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = (com.ogaclejapan.smarttablayout.SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(com.brimevio.hostel.ui.mine.CouponNew target) {
    target.tvCenter = null;
    target.tvRight = null;
    target.viewpagertab = null;
    target.homeViewpager = null;
  }
}
