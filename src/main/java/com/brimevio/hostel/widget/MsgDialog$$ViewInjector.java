/*
 * Binds MsgDialog's message TextView to tvContent and routes clicks on the cancel view to click().
 * The cancel view itself is not kept in a field. reset clears only tvContent.
 */
package com.brimevio.hostel.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class MsgDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.widget.MsgDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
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

  public static void reset(com.brimevio.hostel.widget.MsgDialog target) {
    target.tvContent = null;
  }
}
