/*
 * Fills a coupon row holder's price, tag and content views from the inflated row, failing if any
 * id is missing. reset nulls them. ButterKnife.inject in the holder constructor runs this for each
 * newly inflated row.
 */
package com.brimevio.hostel.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class Coupon$Adapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Coupon.Adapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;
    }

    public static void reset(Coupon.Adapter.ViewHolder target) {
        target.tvPrice = null;
        target.tvTag = null;
        target.tvContent = null;
    }
}
