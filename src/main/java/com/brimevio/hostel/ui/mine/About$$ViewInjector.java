/*
 * Binds the About screen's views to its fields and wires its back button: inject looks up each id
 * in source, casts the view to the field's widget type and stores it, and reset clears those
 * fields.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class About$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final About target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from source, so the layout must hold all
        // four field ids plus iv_left.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
        target.ivTop = (ImageView) view;
        // iv_left is not stored in a field; it only gets a listener that forwards each tap to
        // target.click().
        view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.click();
                    }
                });
    }

    public static void reset(About target) {
        target.tvRight = null;
        target.tvCenter = null;
        target.tvVersion = null;
        target.ivTop = null;
    }
}
