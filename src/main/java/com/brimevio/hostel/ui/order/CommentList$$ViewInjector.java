/*
 * Binds the activity's title text and pull-to-refresh list to their views and routes the back
 * icon's click to its click method. reset later clears the two field references but leaves the
 * click listener attached.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.order.CommentList target, Object source) {
    View view;
    // This is a required lookup, so if the layout lacks this id, ButterKnife throws instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.click();
        }
      });
  }

  public static void reset(com.brimevio.hostel.ui.order.CommentList target) {
    target.tvCenter = null;
    target.lvMain = null;
  }
}
