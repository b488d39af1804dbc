/*
 * Binds the message detail screen's title views, content text and date text to its fields by
 * resource ID, and routes taps on the left title icon to its click method.
 */
package com.brimevio.hostel.ui.mine.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class MsgScan$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.message.MsgScan target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, if source lacks the ID.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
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
   * Nulls the four fields only; the click listener stays attached to its view.
   */
  public static void reset(com.brimevio.hostel.ui.mine.message.MsgScan target) {
    target.tvRight = null;
    target.tvCenter = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
