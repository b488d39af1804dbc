/*
 * Fills a search-result row's ViewHolder from the inflated row view. Each of the four lookups is
 * optional, so an id missing from the row layout leaves its field null instead of throwing. reset
 * clears all four fields.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class SearchResult$Adapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.SearchResult.Adapter.ViewHolder target, Object source) {
    View view;
    // No description string is passed, because an optional lookup returns null rather than
    // reporting a missing view.
    view = finder.findOptionalView(source, R.id.iv_cover);
    target.ivCover = (ImageView) view;
    view = finder.findOptionalView(source, R.id.tv_price);
    target.tvPrice = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_title);
    target.tvTitle = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_subtitle);
    target.tvSubtitle = (TextView) view;
  }

  public static void reset(com.brimevio.hostel.ui.homepage.SearchResult.Adapter.ViewHolder target) {
    target.ivCover = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
