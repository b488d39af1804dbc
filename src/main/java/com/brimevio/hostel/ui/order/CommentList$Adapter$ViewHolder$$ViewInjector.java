/*
 * Fills a comment-row holder from either the header layout or the item layout. Every lookup is
 * optional, so a field simply stays null when the inflated layout lacks that id. The adapter
 * relies on this: a header holder gets the rating bar and summary text, while an item holder gets
 * the avatar, texts, rating and photo slots. reset nulls every field again.
 */
package com.brimevio.hostel.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevio.hostel.R;

public class CommentList$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brimevio.hostel.ui.order.CommentList.Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.iv_avatar);
    target.ivAvatar = (ImageView) view;
    view = finder.findOptionalView(source, R.id.tv_user_name);
    target.tvUserName = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_time);
    target.tvTime = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_comment);
    target.tvComment = (TextView) view;
    view = finder.findOptionalView(source, R.id.ll_image_container);
    target.llImageContainer = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.tv_host_reply);
    target.tvHostReply = (TextView) view;
    view = finder.findOptionalView(source, R.id.rbar_score);
    // The same rating bar goes into both rbarScore and rbScore. The header code sets the first and
    // item rows set the second, so either name reaches the bar in whichever layout was inflated.
    target.rbarScore = (RatingBar) view;
    target.rbScore = (RatingBar) view;
    view = finder.findOptionalView(source, R.id.tv_source);
    target.tvSource = (TextView) view;
    // The photo slots are listed in a fixed order. The adapter matches image URLs to this list by
    // index, so reordering the ids reorders the photos.
    target.ivPhotos = ButterKnife.Finder.listOf(
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_1),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_2),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_3),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_4),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_5),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_6),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_7),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_8),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_9),
        (ImageView) finder.findOptionalView(source, R.id.iv_user_photo_10));
  }

  public static void reset(com.brimevio.hostel.ui.order.CommentList.Adapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.llImageContainer = null;
    target.tvHostReply = null;
    target.rbarScore = null;
    target.rbScore = null;
    target.tvSource = null;
    target.ivPhotos = null;
  }
}
