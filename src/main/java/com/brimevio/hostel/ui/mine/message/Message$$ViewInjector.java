/*
 * Binds the message list screen's two title text views and pull-to-refresh list to its fields by
 * resource ID, and routes taps on the left title icon to its click method.
 */
package com.brimevio.hostel.ui.mine.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class Message$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.message.Message target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when source lacks the ID, so the layout
    // must hold all four IDs.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onClick(android.view.View p0) {
          target.click();
        }
      });
  }

  /**
   * Nulls only the three fields; the click listener stays on its view.
   */
  public static void reset(com.brimevio.hostel.ui.mine.message.Message target) {
    target.tvRight = null;
    target.tvCenter = null;
    target.lvMain = null;
  }
}
