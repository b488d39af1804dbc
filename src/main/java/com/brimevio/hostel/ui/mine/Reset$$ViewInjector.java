/*
 * Binds the views of the reset-password layout onto a Reset activity and wires their clicks to its
 * handlers, using ButterKnife's Finder to look each view up in the given source. inject must run
 * once the layout exists, because every lookup is required. reset clears the stored view fields
 * afterwards.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Reset$$ViewInjector {
  /**
   * Each findRequiredView call fails when its id is missing, and the quoted text names the field
   * or method in the error. Each view is then cast to the field's declared type, so a layout view
   * of another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final Reset target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    // The three delete icons are both stored and wired to clickView, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.iv_del_one, "field 'ivDelOne' and method 'clickView'");
    target.ivDelOne = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_vercode, "field 'etVercode'");
    target.etVercode = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_del_two, "field 'ivDelTwo' and method 'clickView'");
    target.ivDelTwo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_del_three, "field 'ivDelThree' and method 'clickView'");
    target.ivDelThree = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickView(p0);
        }
      });
    // The back arrow, the code request view and the submit view are only wired to handlers, not
    // kept in fields.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_request_vercode, "method 'setTvGetCode'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The clicked view is handed on as a TextView so the handler can run a countdown on it.
          target.setTvGetCode((TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'setTvLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.setTvLogin((TextView) p0);
        }
      });
  }
  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to their views.
   */
  public static void reset(Reset target) {
    target.tvCenter = null;
    target.etPhone = null;
    target.ivDelOne = null;
    target.etVercode = null;
    target.ivDelTwo = null;
    target.etPwd = null;
    target.ivDelThree = null;
  }
}
