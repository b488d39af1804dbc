/*
 * Binds the views that CollectFrag needs from a source by resource id, casting each one to its
 * field's type. The search view's clicks are routed to target.click(). findRequiredView gets a
 * description of the binding for use in its error when an id is not found. reset nulls the fields
 * again so that lvMain and the other views can be checked for null after the view is gone.
 */
package com.brimevio.hostel.ui.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CollectFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.collection.CollectFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) view;
    // The search view is not kept in a field; only its click listener holds on to target.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click();
        }
      });
  }

  /**
   * Clears the five field references. The listener on the search view stays, but that view is no
   * longer reachable from the fragment.
   */
  public static void reset(com.brimevio.hostel.ui.collection.CollectFrag target) {
    target.tvRight = null;
    target.tvCenter = null;
    target.ivLeft = null;
    target.lvMain = null;
    target.rlRoot = null;
  }
}
