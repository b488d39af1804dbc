/*
 * Fills a Ct.Adapter.ViewHolder from one inflated row by finding the tag text view and the divider
 * view by id; reset nulls both. The holder's constructor reaches this through ButterKnife.inject.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Ct$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.brimevio.hostel.ui.mine.Ct.Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
  }

  public static void reset(com.brimevio.hostel.ui.mine.Ct.Adapter.ViewHolder target) {
    target.tvTag = null;
    target.vLine = null;
  }
}
