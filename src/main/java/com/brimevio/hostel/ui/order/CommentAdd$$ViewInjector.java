/*
 * Binds the comment form's views to CommentAdd's fields and sends taps on both the title's
 * right-hand text and the back arrow to click(View). inject finds each id in source through the
 * finder, then casts and stores it. The back arrow is looked up only to attach its listener, so it
 * has no field. reset sets the eight fields to null and leaves the listeners in place.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;
import com.brimevio.hostel.view.GridViewInScroll;

public class CommentAdd$$ViewInjector
{
    public static void inject (ButterKnife.Finder finder, final com.brimevio.hostel.ui.order.CommentAdd target, Object source)
    {
        View view;
        // tv_right is both stored in tvRight and wired to click.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = (TextView) view;
        // The tapped view is passed on so click can tell the buttons apart by id.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) view;
        view = finder.findRequiredView(source, R.id.rbar_score, "field 'rbarScore'");
        target.rbarScore = (RatingBar) view;
        view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
        target.etMsg = (EditText) view;
        view = finder.findRequiredView(source, R.id.gv_main, "field 'gvMain'");
        target.gvMain = (GridViewInScroll) view;
        // iv_left has no field; it is looked up only to attach the shared click handler.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'click'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                target.click(v);
            }
        });
    }

    /**
     * iv_left is not cleared here because no field holds it.
     */
    public static void reset (com.brimevio.hostel.ui.order.CommentAdd target)
    {
        target.tvRight = null;
        target.tvCenter = null;
        target.ivCover = null;
        target.tvName = null;
        target.tvType = null;
        target.rbarScore = null;
        target.etMsg = null;
        target.gvMain = null;
    }
}
