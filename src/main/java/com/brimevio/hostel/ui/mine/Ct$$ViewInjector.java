/*
 * Binds the Ct activity's views from source: the title text view and the list view are looked up
 * by id and stored in the target's fields, and the left icon gets a click listener that forwards
 * to target.clickView. reset nulls the two stored fields.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Ct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.Ct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (ListView) view;
    // The left icon is looked up only to attach the listener; no field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickView'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
  }

  public static void reset(com.brimevio.hostel.ui.mine.Ct target) {
    target.tvCenter = null;
    target.lvMain = null;
  }
}
