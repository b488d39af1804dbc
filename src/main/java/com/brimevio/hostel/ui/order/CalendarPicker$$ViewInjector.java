/*
 * Binds the calendar screen's views to the CalendarPicker activity's fields and clears them again.
 * inject looks up each view by id in source through the finder, casts it to the field's type and
 * stores it. The back arrow also gets a listener that forwards clicks to target.back(). reset sets
 * the same six fields to null so the activity stops holding views.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarPicker$$ViewInjector
{
    public static void inject (ButterKnife.Finder finder, final com.brimevio.hostel.ui.order.CalendarPicker target, Object source)
    {
        View view;
        // findRequiredView fails when the id is missing from source; the text names the field and
        // method that needed the view, for that error.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'back'");
        target.ivLeft = (ImageView) view;
        // target is final so this anonymous listener can keep calling back() on the same activity.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = (TextView) view;
        view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendar'");
        target.calendar = (CalendarPickerView) view;
        view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
        target.tvStartDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
        target.tvEndDate = (TextView) view;
    }

    /**
     * Only the fields are cleared; the click listener set on iv_left stays on that view.
     */
    public static void reset (com.brimevio.hostel.ui.order.CalendarPicker target)
    {
        target.ivLeft = null;
        target.tvRight = null;
        target.tvCenter = null;
        target.calendar = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
    }
}
