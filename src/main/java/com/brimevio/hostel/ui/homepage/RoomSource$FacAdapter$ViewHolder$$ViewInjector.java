/*
 * Fills a facility row holder by finding the row's single name text by id. reset drops that one
 * reference.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

// Generated code from Butter Knife. Do not modify!
public class RoomSource$FacAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RoomSource.FacAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(RoomSource.FacAdapter.ViewHolder target) {
    target.tvName = null;
  }
}
