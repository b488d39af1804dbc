/*
 * Binds OrderFrag's header views, tab strip, pager and empty-state panel from the given source
 * into the fragment's fields, and wires the search button to goSearch. reset clears those fields
 * again.
 */
package com.brimevio.hostel.ui.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OrderFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderFrag target, Object source) {
    View view;
    // Each lookup is required, so a layout without the id fails here instead of leaving the field
    // null. The string only names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = (SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goSearch();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the search view.
   */
  public static void reset(OrderFrag target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.tvCenter = null;
    target.viewpagertab = null;
    target.homeViewpager = null;
    target.viewEmpty = null;
  }
}
