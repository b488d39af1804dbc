/*
 * Binds the paid-service screen's views to the activity. It finds the title text, the right-hand
 * text and the list by id and stores them in the activity's fields. Clicks on the right-hand text
 * and on the left icon both go to the activity's one click handler, which tells them apart by view
 * id. reset clears only the three stored fields, and the listeners already set stay on their
 * views.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

// Generated code from Butter Knife. Do not modify!
public class PaidService$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaidService target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(PaidService target) {
    target.tvCenter = null;
    target.tvRight = null;
    target.lvMain = null;
  }
}
