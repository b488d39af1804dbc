/*
 * Glide transformation that center-crops a bitmap into a rounded rectangle; the static draw
 * routine also serves GlideCircleTransform. getId feeds Glide's cache key and includes the radius.
 */
package com.brimevio.hostel.common.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆角图片：居中裁剪后画成圆角矩形，圆角半径单位dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // dp to px: with density 3.0 and dp 4 the radius is 12 px.
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return draw(pool, toTransform, outWidth, outHeight, radius);
    }

    /**
     * 把图片居中裁剪到width x height，画成半径radius(px)的圆角矩形
     */
    static Bitmap draw(BitmapPool pool, Bitmap toTransform, int width, int height, float radius) {
        // A pooled bitmap of the requested size is reused when one is free, saving an allocation.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Taking the larger ratio makes the image cover the whole target: a 200x100 source into
        // 100x100 gives scale 1.0, and the translate shifts x by -50 so the 100 px overflow is
        // split evenly.
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - toTransform.getWidth() * scale) / 2f, (height - toTransform.getHeight() * scale) / 2f);
        // CLAMP repeats edge pixels if rounding leaves the scaled image short of the target.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded px radius is part of the key, so different radii cache separately; 12.0 px
        // gives the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
