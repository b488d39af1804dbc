/*
 * Binds the single-number dialog's layout: the picker and title views fill mNpDays and mTitleView,
 * and clicks on the cancel and submit views both go to CommonNumberPickerDialog.clickView. Each
 * lookup is required, so a layout without one of these ids fails inside inject with the
 * description string in the message. reset clears both view fields.
 */
package com.brimevio.hostel.widget.numpicker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CommonNumberPickerDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommonNumberPickerDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_day, "field 'mNpDays'");
    target.mNpDays = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleView'");
    target.mTitleView = (TextView) view;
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
  }

  public static void reset(CommonNumberPickerDialog target) {
    target.mNpDays = null;
    target.mTitleView = null;
  }
}
