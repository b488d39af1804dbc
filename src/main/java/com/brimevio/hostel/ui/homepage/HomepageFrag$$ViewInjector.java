/*
 * Binds HomepageFrag's title-bar views and its pull-to-refresh list from the inflated fragment
 * view, and routes clicks on the right icon to setIvRight. All four lookups are required, so the
 * homepage layout must contain each id. reset clears the fields when the view is torn down, so the
 * same kept view can be injected again later.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomepageFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.HomepageFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'setIvRight'");
    target.ivRight = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setIvRight();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (PullToRefreshListView) view;
  }

  public static void reset(com.brimevio.hostel.ui.homepage.HomepageFrag target) {
    target.ivRight = null;
    target.tvCenter = null;
    target.ivLeft = null;
    target.lvMain = null;
  }
}
