/*
 * Connects a Setting screen to the views in its layout: inject looks up each view by id in source,
 * stores fourteen of them in the target's fields and gives ten of them a click listener. Every
 * listener forwards the clicked view to target.click, and click then picks its action from the
 * view id. reset clears the same fourteen fields, so it should run only after inject and once the
 * views are no longer needed.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Setting$$ViewInjector {
  /**
   * Each lookup goes through finder, so the same code works whether source is an activity or a
   * view. The fields are filled in the order they appear here, and the first id that is missing
   * stops the injection at that point.
   */
  public static void inject(ButterKnife.Finder finder, final Setting target, Object source) {
    View view;
    // If the id is absent from source, findRequiredView fails, and its description string names
    // the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
    target.tvTown = (TextView) view;
    // rl_town is both stored in a field and made clickable, and the description string mentions
    // both uses.
    view = finder.findRequiredView(source, R.id.rl_town, "field 'rlTown' and method 'click'");
    target.rlTown = (RelativeLayout) view;
    // All ten listeners are the same forwarder. Adding a clickable row only needs its id here and
    // a matching case in Setting.click.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'click'");
    target.rlHome = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'click'");
    target.rlSign = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_update_pwd, "field 'rlUpdatePwd' and method 'click'");
    target.rlUpdatePwd = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The six views from here to the end only get a click listener and are never stored in a
    // field, so reset has nothing of theirs to clear.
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
    view = finder.findRequiredView(source, R.id.rl_name, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_education, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_birthday, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'click'");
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
   * Only the fields set in inject are cleared. The click listeners stay attached to their views.
   */
  public static void reset(Setting target) {
    target.tvRight = null;
    target.tvCenter = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvEducation = null;
    target.tvTown = null;
    target.rlTown = null;
    target.tvHome = null;
    target.rlHome = null;
    target.tvSign = null;
    target.rlSign = null;
    target.rlUpdatePwd = null;
  }
}
