/*
 * Binds MsgList's title texts and list view from the layout by id and sends back-button clicks to
 * clickView. reset nulls the same three fields so the activity holds no views after unbinding.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class MsgList$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.MsgList target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
        target.lvMain = (android.widget.ListView) view;
        // The iv_left view is looked up only to attach the listener and is not kept in a field, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'clickView'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.clickView(p0);
                    }
                });
    }

    public static void reset(com.brimevio.hostel.ui.mine.MsgList target) {
        target.tvRight = null;
        target.tvCenter = null;
        target.lvMain = null;
    }
}
