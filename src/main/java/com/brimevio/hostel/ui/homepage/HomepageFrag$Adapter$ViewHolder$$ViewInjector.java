/*
 * Binds the adapter's row ViewHolder with optional lookups only, because one holder class serves
 * the banner, spread, tag and activity row layouts. A field stays null when the inflated row lacks
 * that id, which is why the adapter checks ivCover and ivFoot before using them. reset nulls every
 * field.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class HomepageFrag$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.brimevio.hostel.ui.homepage.HomepageFrag.Adapter.ViewHolder target, Object source) {
    View view;
    // findOptionalView returns null rather than failing when the id is absent from this row.
    view = finder.findOptionalView(source, R.id.banner);
    target.banner = (ConvenientBanner) view;
    view = finder.findOptionalView(source, R.id.fl_main);
    target.flMain = (FrameLayout) view;
    view = finder.findOptionalView(source, R.id.iv_cover);
    target.ivCover = (ImageView) view;
    view = finder.findOptionalView(source, R.id.tv_price);
    target.tvPrice = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_title);
    target.tvTitle = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_subtitle);
    target.tvSubtitle = (TextView) view;
    view = finder.findOptionalView(source, R.id.iv_foot);
    target.ivFoot = (ImageView) view;
  }

  public static void reset(com.brimevio.hostel.ui.homepage.HomepageFrag.Adapter.ViewHolder target) {
    target.banner = null;
    target.flMain = null;
    target.ivCover = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivFoot = null;
  }
}
