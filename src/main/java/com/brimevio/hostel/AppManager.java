/*
 * Tracks open activities in one static stack so pages can be closed as a group: pages register
 * through addActivity, and the finish methods remove entries and finish them. The stack is static,
 * so every AppManager reference and the static finishOneActivity share the same contents.
 */
package com.brimevio.hostel;

import android.app.Activity;
import android.os.Build;

import com.brimevio.hostel.ui.AppMain;

import java.util.Iterator;
import java.util.Stack;

/**
 * 已打开页面的栈
 */
public class AppManager {
    /**
     * Shared by all callers; an activity stays referenced here until one of the finish methods
     * removes it.
     */
    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除页面，未结束的页面同时结束（已销毁的页面只移除）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // isDestroyed exists only from API 17, so on older versions a destroyed activity
            // counts as live and finish is called unless it is already finishing.
            boolean destroyed = Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
            if (!activity.isFinishing() && !destroyed) {
                activity.finish();
            }
        }
    }

    /**
     * 结束栈中所有该类的页面
     */
    public static void finishOneActivity(Class<?> cls) {
        Iterator<Activity> iter = activityStack.iterator();
        while (iter.hasNext()) {
            Activity activity = iter.next();
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator keeps the scan from throwing
                // ConcurrentModificationException; the entry leaves the stack before finish runs.
                iter.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束除首页外的所有页面
     */
    public void finishAllActivityWithOutMain() {
        Iterator<Activity> iter = activityStack.iterator();
        while (iter.hasNext()) {
            Activity activity = iter.next();
            // instanceof also matches subclasses of AppMain, unlike finishOneActivity, which needs
            // the exact class.
            if (!(activity instanceof AppMain)) {
                iter.remove();
                activity.finish();
            }
        }
    }
}
