/*
 * Binds the three fields of a MsgEdit to their views and sends clicks on the right title text, the
 * back icon and the delete icon to MsgEdit.clickView. reset clears the three fields.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class MsgEdit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgEdit target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickView'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    // The centre title only gets a field, and the content box gets no listener.
    target.tvCenter = (TextView) finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    // The back and delete icons are bound only for clicks, with no field. That is why reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_del, "method 'clickView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickView(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on their views.
   */
  public static void reset(MsgEdit target) {
    target.tvRight = null;
    target.tvCenter = null;
    target.etContent = null;
  }
}
