/*
 * Binds the room detail screen's views to the activity. The follow check box, title, image banner,
 * name, bed type, description, price and facility grid are each found by id and stored in the
 * activity's fields. Clicks on the check box, the left icon and the first icon all go to the
 * activity's click handler, which tells them apart by id, while the order button calls
 * setPreOrder. reset clears the eight stored fields but leaves the listeners in place.
 */
package com.brimevio.hostel.ui.homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.brimevio.hostel.view.GridViewInScroll;
import com.bigkoo.convenientbanner.ConvenientBanner;

// Generated code from Butter Knife. Do not modify!
public class RoomSource$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoomSource target, Object source) {
    View view;
    // The check box gets a click listener rather than a change listener. Only a user tap reaches
    // the handler, so setting its checked state in code sends nothing.
    view = finder.findRequiredView(source, R.id.cb_two, "field 'cbTwo' and method 'click'");
    target.cbTwo = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bed_type, "field 'tvBedType'");
    target.tvBedType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_fac, "field 'gvFac'");
    target.gvFac = (GridViewInScroll) view;
    view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_one, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // The order button is stored in no field; only its listener is kept, and that listener passes
    // no view to setPreOrder.
    view = finder.findRequiredView(source, R.id.tv_make_order, "method 'setPreOrder'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setPreOrder();
        }
      });
  }

  public static void reset(RoomSource target) {
    target.cbTwo = null;
    target.tvCenter = null;
    target.banner = null;
    target.tvName = null;
    target.tvBedType = null;
    target.tvDescribe = null;
    target.tvPrice = null;
    target.gvFac = null;
  }
}
