/*
 * Binds the customer-service popup's layout into CustomServicePop. The two phone text views, both
 * rows, the second title and the divider fill the matching fields, and both rows plus the cancel
 * view send clicks to clickView. Every id is required, so inject fails if one is missing, naming
 * the field or method. initPopWindow reads these fields, so inject has to run first; reset nulls
 * the fields but leaves the click listeners on the views.
 */
package com.brimevio.hostel.widget.pop;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CustomServicePop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomServicePop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_one, "field 'tvPhoneOne'");
    target.tvPhoneOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_two, "field 'tvPhoneTwo'");
    target.tvPhoneTwo = (TextView) view;
    // The first row is both stored and wired, since the popup hides or shows it and reads its tag
    // on click.
    view = finder.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'clickView'");
    target.rlOne = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'clickView'");
    target.rlTwo = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_two, "field 'tvTitleTwo'");
    target.tvTitleTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'clickView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickView(p0);
        }
      });
  }

  public static void reset(CustomServicePop target) {
    target.tvPhoneOne = null;
    target.tvPhoneTwo = null;
    target.rlOne = null;
    target.rlTwo = null;
    target.tvTitleTwo = null;
    target.vLine = null;
  }
}
