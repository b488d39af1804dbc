/*
 * Shows a titled map screen with a back button, centred on and marked at a point read from the
 * launching intent. initData needs lat and lng from initBundleAndParams and mapView from initView,
 * so those must run before it.
 */
package com.brimevio.hostel.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.base.BaseActivity;

/**
 * 地图：以传入的lat/lng为中心并标注
 */
public class MapClient extends BaseActivity {
    private TextView tvCenter;
    private MapView mapView;
    private double lat;
    private double lng;

    @Override
    protected int getContentViewId() {
        return R.layout.map_client;
    }

    @Override
    protected void initBundleAndParams() {
        // A missing extra falls back to 0, so the map then centres on 0,0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
    }

    @Override
    protected void initTitle() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("地图");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
    }

    @Override
    protected void initData() {
        mapView.setCenter(lat, lng);
        mapView.addMarker(lat, lng);
    }
}
