/*
 * Wires CommonMsgAlertDialog's views by id: the divider goes into mLine, and the title, content,
 * cancel and submit TextViews go into mViewList in that order. Clicks on both buttons are routed
 * to click(View). reset nulls both fields.
 */
package com.brimevio.hostel.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CommonMsgAlertDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.widget.CommonMsgAlertDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    // Both buttons share one handler and pass the clicked view along, so click tells them apart by
    // id.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // List order is fixed here, and the dialog reads the entries by index: 0 title, 1 content, 2
    // cancel, 3 submit.
    target.mViewList = ButterKnife.Finder.listOf(
      (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "mViewList"),
      (android.widget.TextView) finder.findRequiredView(source, R.id.tv_content, "mViewList"),
      (android.widget.TextView) finder.findRequiredView(source, R.id.tv_cancel, "mViewList"),
      (android.widget.TextView) finder.findRequiredView(source, R.id.tv_submit, "mViewList")
    );
  }

  public static void reset(com.brimevio.hostel.widget.CommonMsgAlertDialog target) {
    target.mLine = null;
    target.mViewList = null;
  }
}
