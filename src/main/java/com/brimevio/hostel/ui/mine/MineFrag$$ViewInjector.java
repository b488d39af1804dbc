/*
 * Binds the views of a MineFrag to its fields and sends their clicks to the fragment. inject looks
 * up each view id in the source, stores it in the matching field, and for nine of the ids sets a
 * listener that calls MineFrag.clickView with the clicked view. reset clears the eleven fields
 * after the view is torn down.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class MineFrag$$ViewInjector {
  /**
   * The listeners capture target, so a click calls clickView on the fragment given here. That
   * fragment then tells the views apart by id.
   */
  public static void inject(ButterKnife.Finder finder, final MineFrag target, Object source) {
    View view;
    // findRequiredView fails with the quoted text when the id is absent from source. A layout
    // without any one of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'clickView'");
    target.ivMessage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'clickView'");
    target.tvLogout = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    // The avatar and the name only get a field and no listener, so tapping them does nothing. They
    // match the two fields in MineFrag that lack an @OnClick id.
    target.ivAvatar = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'clickView'");
    target.tvLogin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'clickView'");
    target.tvCoupon = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'clickView'");
    target.tvClearCache = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_feed_back, "field 'tvFeedBack' and method 'clickView'");
    target.tvFeedBack = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'clickView'");
    target.tvService = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'clickView'");
    target.tvAboutUs = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'clickView'");
    target.llSetting = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here, and the listeners set in inject stay on the views. After this
   * call, any use of these fields before the next inject meets null.
   */
  public static void reset(MineFrag target) {
    target.ivMessage = null;
    target.tvLogout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLogin = null;
    target.tvCoupon = null;
    target.tvClearCache = null;
    target.tvFeedBack = null;
    target.tvService = null;
    target.tvAboutUs = null;
    target.llSetting = null;
  }
}
