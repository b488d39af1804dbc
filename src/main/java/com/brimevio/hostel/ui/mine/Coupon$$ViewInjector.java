/*
 * Binds the Coupon screen's title bar, counter and list to its fields, and sends taps from two
 * views to one handler. Both tv_right and iv_left call target.click with the tapped view, so that
 * handler tells them apart by id. reset nulls the four stored fields but leaves the listeners
 * attached.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Coupon$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Coupon target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = (TextView) view;
        // tv_right is both a field and a click source, so it is cast and stored before its
        // listener is set.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
        target.lvMain = (ListView) view;
        // As in About, iv_left is looked up only to attach the listener and is not kept in a
        // field.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    public static void reset(Coupon target) {
        target.tvCenter = null;
        target.tvRight = null;
        target.tvNum = null;
        target.lvMain = null;
    }
}
