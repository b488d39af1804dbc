/*
 * Binds a Pro row holder's label and divider by id within the inflated row, which must contain
 * both. reset clears the two fields and leaves the row views untouched.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Pro$Adapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.mine.Pro.Adapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.vLine = view;
    }

    public static void reset(com.brimevio.hostel.ui.mine.Pro.Adapter.ViewHolder target) {
        target.tvTag = null;
        target.vLine = null;
    }
}
