/*
 * Binds H5Activity's three view fields from the layout through ButterKnife's Finder and routes
 * clicks on the back icon to clickView; reset nulls the same fields so the activity no longer
 * holds the views.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.brimevio.hostel.view.ProgressWebView;

public class H5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.H5Activity target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is absent, so the layout must
    // contain all three of these ids.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (ProgressWebView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'clickView'");
    target.ivLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickView();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
  }

  public static void reset(com.brimevio.hostel.ui.homepage.H5Activity target) {
    target.webview = null;
    target.ivLeft = null;
    target.tvCenter = null;
  }
}
