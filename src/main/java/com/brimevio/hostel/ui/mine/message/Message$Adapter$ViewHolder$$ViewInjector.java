/*
 * Fills a list row's holder with its unread dot image and three text views, each found by ID
 * inside the row view passed as source; reset nulls all four references.
 */
package com.brimevio.hostel.ui.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Message$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Message.Adapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these IDs fails here rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
    target.ivDot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
  }

  public static void reset(Message.Adapter.ViewHolder target) {
    target.ivDot = null;
    target.tvContent = null;
    target.tvTag = null;
    target.tvDate = null;
  }
}
