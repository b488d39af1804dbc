/*
 * Binds the date dialog's layout to its fields and handlers. Both the cancel and submit views
 * route clicks to CommonDateTimeDialog.clickView, and the year, month and day pickers are gathered
 * into mNPViewList. inject must run after the content view is set, and reset drops the list.
 */
package com.brimevio.hostel.widget.numpicker;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CommonDateTimeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommonDateTimeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'clickView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'clickView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
    // The order year, month, day is what the dialog relies on when it reads indexes 0, 1 and 2.
    target.mNPViewList = ButterKnife.Finder.listOf(
        (com.brimevio.hostel.widget.numpicker.NumberPicker) finder.findRequiredView(source, R.id.np_year, "mNPViewList"), 
        (com.brimevio.hostel.widget.numpicker.NumberPicker) finder.findRequiredView(source, R.id.np_month, "mNPViewList"), 
        (com.brimevio.hostel.widget.numpicker.NumberPicker) finder.findRequiredView(source, R.id.np_day, "mNPViewList"));
  }

  public static void reset(CommonDateTimeDialog target) {
    target.mNPViewList = null;
  }
}
