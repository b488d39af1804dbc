/*
 * Binds SearchResult's three views from the source by id. The lookups are required, so a missing
 * id throws an error whose message uses the description string. The back arrow also gets a click
 * listener that calls target.back(). reset drops the activity's references to those views.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchResult$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.SearchResult target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'back'");
    target.ivLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.back();
        }
      });
    // The title text needs no listener, so it is cast and stored in one step.
    target.tvCenter = (TextView) finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = (PullToRefreshListView) view;
  }

  public static void reset(com.brimevio.hostel.ui.homepage.SearchResult target) {
    target.ivLeft = null;
    target.tvCenter = null;
    target.lvSearchResult = null;
  }
}
