/*
 * Thin wrapper around the app's single private preferences file.
 */
package com.brimevio.hostel.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences
 */
public class SPreferences {
    private static final String NAME = "hostel_preferences";
    private SharedPreferences sp;

    public SPreferences(Context context) {
        // Going through the application context keeps this object from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSp() {
        return sp;
    }

    public void updateSp(String key, String value) {
        // apply writes asynchronously: the change is visible in memory at once but may reach disk
        // later.
        sp.edit().putString(key, value).apply();
    }
}
