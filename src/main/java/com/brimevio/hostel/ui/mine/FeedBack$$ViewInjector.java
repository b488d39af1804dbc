/*
 * Binds the FeedBack activity's views from source: the content editor, title text and right-hand
 * text are found by id and stored in the target. The right-hand text and the left icon each get a
 * click listener that forwards to target.clickView, where the view id decides between submitting
 * and going back. reset nulls the three stored fields.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class FeedBack$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.FeedBack target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    // tv_right is both stored as a field and given the click listener, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickView'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
    // The left icon is looked up only for its listener and is kept in no field.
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

  public static void reset(com.brimevio.hostel.ui.mine.FeedBack target) {
    target.etFeedbackContent = null;
    target.tvCenter = null;
    target.tvRight = null;
  }
}
