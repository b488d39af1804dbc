// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapView): a grey placeholder that keeps its centre and draws its markers as red dots.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    /** Pixels per degree when a marker is drawn away from the centre. */
    private static final float SCALE = 10000f;
    private double centerLat;
    private double centerLng;
    private List<double[]> markers = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setCenter(double lat, double lng) {
        centerLat = lat;
        centerLng = lng;
        invalidate();
    }

    public void addMarker(double lat, double lng) {
        markers.add(new double[]{lat, lng});
        invalidate();
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    /** Each marker as {lat, lng}. */
    public List<double[]> getMarkers() {
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (double[] m : markers) {
            float x = getWidth() / 2f + (float) ((m[1] - centerLng) * SCALE);
            float y = getHeight() / 2f - (float) ((m[0] - centerLat) * SCALE);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
