/*
 * Binds SearchRound's title bar, search box, tag container and four-slot recommendation arrays
 * using required lookups, so any missing id throws. Four views get click listeners: the back arrow
 * calls setFinish, the search icon calls setSearchBtn, the clear icon calls setIvSearchClear, and
 * the cancel text calls setSearchCancelBtn. reset nulls the activity's fields, including the
 * arrays. The listeners stay attached to the views themselves.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class SearchRound$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.SearchRound target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'setFinish'");
    target.ivLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.setFinish();
        }
      });
    // The right icon switches the title bar into search mode through setSearchBtn.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'setSearchBtn'");
    target.ivRight = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.setSearchBtn();
        }
      });
    target.tvCenter = (TextView) finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'etSearchInput'");
    target.etSearchInput = (EditText) view;
    // setIvSearchClear takes the clicked view as an ImageView, so the listener casts p0 before
    // passing it on.
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'setIvSearchClear'");
    target.ivSearchClear = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.setIvSearchClear((ImageView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'setSearchCancelBtn'");
    target.tvSearchCancel = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.setSearchCancelBtn();
        }
      });
    // At runtime this container receives one label view per area tag.
    target.viewTagContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_lable_container, "field 'viewTagContainer'");
    // Both title variants are stored as plain View, since the activity only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.layout_title_text, "field 'viewTitleText'");
    target.viewTitleText = view;
    view = finder.findRequiredView(source, R.id.layout_title_search, "field 'viewTitleSearch'");
    target.viewTitleSearch = view;
    // arrayOf keeps the ids in order 1 to 4, so index i in ivHotLogo, tvHotTitle and viewRecommend
    // refers to the same hostel slot. SearchRound's fill loops depend on this alignment.
    target.ivHotLogo = ButterKnife.Finder.arrayOf(new ImageView[]{
        (ImageView) finder.findRequiredView(source, R.id.iv_hot_logo_1, "ivHotLogo"),
        (ImageView) finder.findRequiredView(source, R.id.iv_hot_logo_2, "ivHotLogo"),
        (ImageView) finder.findRequiredView(source, R.id.iv_hot_logo_3, "ivHotLogo"),
        (ImageView) finder.findRequiredView(source, R.id.iv_hot_logo_4, "ivHotLogo")});
    target.tvHotTitle = ButterKnife.Finder.arrayOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tv_hot_title_1, "tvHotTitle"),
        (TextView) finder.findRequiredView(source, R.id.tv_hot_title_2, "tvHotTitle"),
        (TextView) finder.findRequiredView(source, R.id.tv_hot_title_3, "tvHotTitle"),
        (TextView) finder.findRequiredView(source, R.id.tv_hot_title_4, "tvHotTitle")});
    // The topic logo and title arrays follow the same order, so they line up with viewTopic slot
    // by slot.
    target.ivTopicLogo = ButterKnife.Finder.arrayOf(new ImageView[]{
        (ImageView) finder.findRequiredView(source, R.id.iv_topic_logo_1, "ivTopicLogo"),
        (ImageView) finder.findRequiredView(source, R.id.iv_topic_logo_2, "ivTopicLogo"),
        (ImageView) finder.findRequiredView(source, R.id.iv_topic_logo_3, "ivTopicLogo"),
        (ImageView) finder.findRequiredView(source, R.id.iv_topic_logo_4, "ivTopicLogo")});
    target.tvTopicTitle = ButterKnife.Finder.arrayOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tv_topic_title_1, "tvTopicTitle"),
        (TextView) finder.findRequiredView(source, R.id.tv_topic_title_2, "tvTopicTitle"),
        (TextView) finder.findRequiredView(source, R.id.tv_topic_title_3, "tvTopicTitle"),
        (TextView) finder.findRequiredView(source, R.id.tv_topic_title_4, "tvTopicTitle")});
    // These containers are the slots that onResponse makes visible and clickable, one per returned
    // item.
    target.viewTopic = ButterKnife.Finder.arrayOf(
        finder.findRequiredView(source, R.id.topic1, "viewTopic"),
        finder.findRequiredView(source, R.id.topic2, "viewTopic"),
        finder.findRequiredView(source, R.id.topic3, "viewTopic"),
        finder.findRequiredView(source, R.id.topic4, "viewTopic"));
    target.viewRecommend = ButterKnife.Finder.arrayOf(
        finder.findRequiredView(source, R.id.re1, "viewRecommend"),
        finder.findRequiredView(source, R.id.re2, "viewRecommend"),
        finder.findRequiredView(source, R.id.re3, "viewRecommend"),
        finder.findRequiredView(source, R.id.re4, "viewRecommend"));
  }

  /**
   * Only the fifteen field references are cleared; the views and their click listeners are left as
   * they are.
   */
  public static void reset(com.brimevio.hostel.ui.homepage.SearchRound target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.tvCenter = null;
    target.etSearchInput = null;
    target.ivSearchClear = null;
    target.tvSearchCancel = null;
    target.viewTagContainer = null;
    target.viewTitleText = null;
    target.viewTitleSearch = null;
    target.ivHotLogo = null;
    target.tvHotTitle = null;
    target.ivTopicLogo = null;
    target.tvTopicTitle = null;
    target.viewTopic = null;
    target.viewRecommend = null;
  }
}
