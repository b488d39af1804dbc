/*
 * Lazily created logger that writes debug and error lines under one fixed tag.
 */
package com.brimevio.hostel.common;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {
    private static final String TAG = "hostel";
    private static Logger logger;

    public static Logger getLogger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a null message still logs.
        Log.d(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
