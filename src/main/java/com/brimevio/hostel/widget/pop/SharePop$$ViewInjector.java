/*
 * Connects the three share targets and the close icon in SharePop's inflated layout to
 * SharePop.clickView; SharePop.getPopupView triggers this through ButterKnife.inject right after
 * inflating. Every view is looked up as required, so a layout lacking any of the four ids fails
 * during injection. All four share one handler, which tells them apart by view id.
 */
package com.brimevio.hostel.widget.pop;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class SharePop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SharePop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wechatfriend, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wechatfriendcircle, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sinaweibo, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickView(p0);
        }
      });
  }

  /**
   * Empty, as only listeners are bound here and no fields need clearing.
   */
  public static void reset(SharePop target) {
  }
}
