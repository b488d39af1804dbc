/*
 * Binds the four views of one room row (cover image, price, name and bed text) onto a
 * RoomAdapter.ViewHolder. Ids are looked up in the row view passed as source, so iv_cover and
 * tv_name resolve inside that row and not on the detail screen. reset nulls all four.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class HouseSource$RoomAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.HouseSource.RoomAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
  }

  public static void reset(com.brimevio.hostel.ui.homepage.HouseSource.RoomAdapter.ViewHolder target) {
    target.ivCover = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
