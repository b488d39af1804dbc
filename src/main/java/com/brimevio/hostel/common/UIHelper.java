/*
 * Static helpers for Android screens: they cache display metrics, put text into a TextView with
 * handling for empty values, read the app's own package info, start activities with an optional
 * transition animation chosen by AnimType, and set compound drawables. The navigation methods
 * first start the target activity and then call myTransitionShow, which overrides the pending
 * transition on the caller, so the context passed to any animated variant must be an Activity.
 */
package com.brimevio.hostel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.brimevio.hostel.R;

/**
 * 界面助手类. <br>
 */
public class UIHelper {

    /**
     * Filled from the first Activity passed to getDisplayMetrics and then returned unchanged on
     * every later call, whichever Activity is given.
     */
    private static DisplayMetrics dm;

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        if (dm == null) {
            dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * 功能 内容为空时，显示为空，不显示“null” 方法<br>
     *
     * @param view
     * @param value
     */
    public static void setText(TextView view, String value) {
        // A value that StringUtils.isEmptyOrNull accepts becomes an empty string, so trim below
        // never runs on null and the view is cleared rather than showing the word null.
        if (StringUtils.isEmptyOrNull(value)) {
            value = "";
        }
        if (view != null) {
            view.setText(value.trim());
        }
    }

    /**
     * 功能 内容为空时，显示默认值 方法<br>
     *
     * @param defaultStr 默认显示文字
     * @param view
     * @param value
     */
    public static void setText(String defaultStr, TextView view, String value) {
        // The default replaces an empty value and then goes through the same trim as a real value.
        if (StringUtils.isEmptyOrNull(value)) {
            value = defaultStr;
        }
        if (view != null) {
            view.setText(value.trim());
        }
    }

    /**
     * 功能 直接显示在控件上 ，用处特殊字符 方法<br>
     *
     * @param view
     * @param value
     */
    public static void setText(TextView view, Spanned value) {
        // A null Spanned leaves the view's current text as it was; a non-null one is set as is,
        // keeping its spans and whitespace.
        if (value != null) {
            view.setText(value);
        }
    }

    /**
     * 功能 内容为空时，后面内容无法显示，以beforeValue开始 方法<br>
     *
     * @param view
     * @param value
     */
    public static void setText(TextView view, String beforeValue, String value) {
        // Nothing is written when value is empty, so the view keeps its previous text and the
        // prefix is not shown; for beforeValue "Tel: " and value " 123 " the view shows "Tel:
        // 123".
        if (!StringUtils.isEmptyOrNull(value) && view != null) {
            view.setText(beforeValue + value.trim());
        }
    }

    /**
     * 获取包的各种信息 功能 方法<br>
     *
     * @param context
     * @return 类型 @return PackageInfo 类型 @throws
     */
    public static PackageInfo getPackageInfo(Activity context) {
        PackageInfo pkg = null;
        // Flags 0 asks for no optional details; any failure, not only NameNotFoundException, is
        // swallowed and null is returned.
        try {
            pkg = context.getPackageManager().getPackageInfo(
                    context.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Throwable e) {

        }
        return pkg;
    }




    public static void myTransitionShow(Context context, AnimType type) {

        // Each AnimType maps to an (enter, exit) animation pair, for example UP slides the new
        // screen in from the bottom while the old one holds; the cast fails for a non-Activity
        // context.
        Activity activity = (Activity) context;
        switch (type) {
            case L2R:
                activity.overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_from_left);
                break;
            case R2L:
                activity.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_from_right);
                break;
            case UP:
                activity.overridePendingTransition(R.anim.in_from_bottom,
                        R.anim.hold);
                break;
            case DOWN:
                activity.overridePendingTransition(R.anim.hold,
                        R.anim.out_from_bottom);
                break;
            case ALPHA:
                activity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
        }

    }

    /**
     * 功能 页面跳转的一些公用方法 方法<br>
     *
     * @param context
     * @param cls
     * @param bundle
     */

    public static void IntentToOther(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 功能 跳转到其它页面的方法，附带过渡动画 方法<br>
     *
     * @param context
     * @param cls
     * @param bundle
     * @param type
     */
    public static void IntentToOtherWithAnim(Context context, Class<?> cls,
                                             Bundle bundle, AnimType type) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // The transition is set right after startActivity because overridePendingTransition
        // applies to the activity change just requested.
        myTransitionShow(context, type);
    }

    public static void IntentToOtherWithAnim(Activity context, Class<?> cls,
                                             Bundle bundle, AnimType type, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, requestCode);
        myTransitionShow(context, type);
    }

    /**
     * 功能 跳转并且加上左进动画 方法<br>
     *
     * @param context
     * @param cls
     * @param bundle
     */
    public static void IntentToOtherWithLeftAnim(Context context, Class<?> cls,
                                                 Bundle bundle) {
        IntentToOther(context, cls, bundle);
        myTransitionShow(context, AnimType.L2R);
    }

    /**
     * Same as the request-code IntentToOtherWithAnim with AnimType.L2R, except the bundle is added
     * without the null test used there.
     */
    public static void IntentToOtherWithLeftAnim(Activity context,
                                                 Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
        myTransitionShow(context, AnimType.L2R);
    }

    /**
     * 动画的种类
     */
    public enum AnimType {
        L2R, R2L, UP, DOWN, ALPHA
    }

    /**
     * 设置控件四周的小图标
     */
    public static void setCompoundDrawable(TextView textview, int left, int top, int right, int bottom) {
        // From API 17 the relative variant places the left and right drawables at start and end,
        // so they follow the layout direction; older versions use absolute sides. A resource id of
        // 0 leaves that side empty.
        if (Build.VERSION.SDK_INT >= 17) {
            textview.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
        } else {
            textview.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }


    public static Drawable getDrawable(Context context, int id) {
        Drawable drawable;
        // Resource id 0 yields null without calling ContextCompat.
        if (id == 0) {
            drawable = null;
        } else {
            drawable = ContextCompat.getDrawable(context, id);
        }
        return drawable;
    }
}
