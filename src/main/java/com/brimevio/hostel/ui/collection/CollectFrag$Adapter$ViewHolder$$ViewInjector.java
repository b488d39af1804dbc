/*
 * Binds the five views of one collection row (cover, love checkbox, price, name and description)
 * from a row layout into a CollectFrag.Adapter.ViewHolder. reset nulls them again.
 */
package com.brimevio.hostel.ui.collection;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CollectFrag$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.collection.CollectFrag.Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_love, "field 'cbLove'");
    target.cbLove = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = (TextView) view;
  }

  public static void reset(com.brimevio.hostel.ui.collection.CollectFrag.Adapter.ViewHolder target) {
    target.ivCover = null;
    target.cbLove = null;
    target.tvUnitPrice = null;
    target.tvName = null;
    target.tvDescribe = null;
  }
}
