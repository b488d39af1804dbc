/*
 * Binds the four tab radio buttons of AppMain to AppMain.checkTab. For each id it looks up the
 * required view in source, casts it to CompoundButton and installs a checked-change listener that
 * forwards the button and its new state. findRequiredView throws, quoting the given description,
 * when a view is absent, and reset clears nothing, so listeners stay attached.
 */
package com.brimevio.hostel.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AppMain$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AppMain target, Object source) {
    View view;
    // The cast means a layout placing a non-checkable widget under any of these ids fails here
    // with ClassCastException.
    view = finder.findRequiredView(source, R.id.rb_one, "method 'checkTab'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Passes both the button and the state; checkTab itself drops unchecked calls.
          target.checkTab(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_two, "method 'checkTab'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.checkTab(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_three, "method 'checkTab'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.checkTab(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_four, "method 'checkTab'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.checkTab(p0, p1);
        }
      });
  }

  public static void reset(AppMain target) {
  }
}
