/*
 * Binds the views of a HouseSource screen to its fields and sends their clicks to one click
 * method. inject looks up each id in source through the given Finder, casts the found view to the
 * field's type and stores it on target. For ids tied to click, it also sets a listener that passes
 * the clicked view to target.click, which tells the views apart by id. reset nulls every field
 * inject assigned and does not touch the views or their listeners. Three ids (iv_left,
 * tv_scan_guest, iv_one) get only a listener and have no field.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.brimevio.hostel.view.ListViewInScroll;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class HouseSource$$ViewInjector {
  /**
   * Lookups run one after another, and findRequiredView throws when an id is missing from source,
   * using the quoted text to name the field or method that needed it. A layout lacking any of
   * these ids therefore stops inject partway, with the earlier fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.homepage.HouseSource target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_two, "field 'cbTwo' and method 'click'");
    // The cast assumes the layout element with this id is a CheckBox; any other widget type fails
    // here with a ClassCastException.
    target.cbTwo = (CheckBox) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Every listener in this method calls the same target.click, so adding a new clickable
          // id also needs a matching case in that switch.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_english_name, "field 'tvEnglishName'");
    target.tvEnglishName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rbar_avg_score, "field 'rbarAvgScore'");
    target.rbarAvgScore = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_avg_source, "field 'tvAvgSource'");
    target.tvAvgSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'click'");
    target.tvAddress = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'click'");
    target.tvStartDate = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'click'");
    target.tvEndDate = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_guest_house, "field 'tvGuestHouse'");
    target.tvGuestHouse = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_rooms, "field 'lvRooms'");
    // The cast requires the layout to declare ListViewInScroll or a subclass for this id, not a
    // plain ListView.
    target.lvRooms = (ListViewInScroll) view;
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = (ListViewInScroll) view;
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'click'");
    target.tvRefund = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_avg_source_two, "field 'tvAvgSourceTwo'");
    target.tvAvgSourceTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.rbar_avg_score_two, "field 'rbarAvgScoreTwo'");
    target.rbarAvgScoreTwo = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rltop'");
    target.rltop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_comment_imgs, "field 'llCommentImgs'");
    target.llCommentImgs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_more_comment, "field 'tvMoreComment' and method 'click'");
    target.tvMoreComment = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // Descriptions naming only a method mean there is no field on target for this view, so only a
    // listener is attached and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_scan_guest, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_one, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * After this, target holds no references to views of the discarded layout. The listeners set by
   * inject still stay on those views and still point at target.
   */
  public static void reset(com.brimevio.hostel.ui.homepage.HouseSource target) {
    target.cbTwo = null;
    target.tvCenter = null;
    target.banner = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvEnglishName = null;
    target.rbarAvgScore = null;
    target.tvAvgSource = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvGuestHouse = null;
    target.lvRooms = null;
    target.lvService = null;
    target.tvRefund = null;
    target.tvAvgSourceTwo = null;
    target.rbarAvgScoreTwo = null;
    target.rltop = null;
    target.llCommentImgs = null;
    target.tvComment = null;
    target.tvMoreComment = null;
  }
}
