// Stand-in for Baidu location (com.baidu.location): hands the device's last known fix (LocationManager) and its city (Geocoder) to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private Context context;
    private LocationClientOption option = new LocationClientOption();
    private List<BDLocationListener> listeners = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Geocoder geocoder;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        geocoder = new Geocoder(this.context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reads the last fix of GPS (when the option opens it), then of the network provider. With a
     * fix, it is posted to the listeners on the main thread; with none, nothing is handed.
     */
    public void start() {
        handler.removeCallbacksAndMessages(null);
        Location fix = null;
        if (option.openGps) {
            fix = lastKnown(LocationManager.GPS_PROVIDER);
        }
        if (fix == null) {
            fix = lastKnown(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return;
        }
        String city = option.needAddress ? cityOf(fix) : "";
        final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), city);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A copy, since a listener may unregister itself while it is called.
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private Location lastKnown(String provider) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager == null ? null : manager.getLastKnownLocation(provider);
        } catch (Exception e) { // no permission, or no such provider
            return null;
        }
    }

    private String cityOf(Location fix) {
        try {
            List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) { // no geocoder service or no network
        }
        return "";
    }
}
