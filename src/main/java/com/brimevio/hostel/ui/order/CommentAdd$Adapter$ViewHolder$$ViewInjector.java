/*
 * Fills a grid holder's ivPhoto with the ImageView found under iv_photo in source, and sets it
 * back to null on reset; ViewHolder's constructor triggers this through ButterKnife.inject.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CommentAdd$Adapter$ViewHolder$$ViewInjector
{
    public static void inject (ButterKnife.Finder finder, com.brimevio.hostel.ui.order.CommentAdd.Adapter.ViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = (ImageView) view;
    }

    public static void reset (com.brimevio.hostel.ui.order.CommentAdd.Adapter.ViewHolder target)
    {
        target.ivPhoto = null;
    }
}
