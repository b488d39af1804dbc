/*
 * Glide transformation that produces a circle by reusing GlideRoundTransform.draw on a square of
 * the smaller output side, with a radius of half that side.
 */
package com.brimevio.hostel.common.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆形图片：居中裁成正方形后画成圆
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: outWidth 120 and outHeight 80 give an 80x80 bitmap with radius 40, which the
        // rounded rectangle draws as a full circle.
        int size = Math.min(outWidth, outHeight);
        return GlideRoundTransform.draw(pool, toTransform, size, size, size / 2f);
    }

    @Override
    public String getId() {
        // Used for Glide's cache key; every instance returns the same id, as there is no
        // per-instance setting.
        return getClass().getName();
    }
}
