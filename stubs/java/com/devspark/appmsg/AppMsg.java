// Stand-in for AppMsg (com.devspark.appmsg): a message bar shown over the top of an activity's content
// (a TextView added to its android.R.id.content FrameLayout) for the style's duration.
package com.devspark.appmsg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppMsg {

    private static final List<AppMsg> showing = new ArrayList<AppMsg>();

    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    private ViewGroup.LayoutParams layoutParams;
    private int inAnimation;
    private int outAnimation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public static class Style {
        private final int duration;
        private final int background;

        /** @param duration in milliseconds; @param resId a colour resource for the background */
        public Style(int duration, int resId) {
            this.duration = duration;
            this.background = resId;
        }
    }

    private AppMsg(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    public static AppMsg makeText(Activity context, CharSequence text, Style style) {
        return new AppMsg(context, text, style);
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setAnimation(int inAnimation, int outAnimation) {
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    /**
     * Each call adds its view at once, so messages shown close together overlap in this stub,
     * while AppMsg queues them and shows them one after another.
     */
    public void show() {
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(activity.getResources().getColor(style.background));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, layoutParams != null ? layoutParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (inAnimation != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, inAnimation));
        }
        showing.add(this);
        handler.postDelayed(hide, style.duration);
    }

    private void hide() {
        handler.removeCallbacks(hide);
        showing.remove(this);
        if (view.getParent() != null) {
            if (outAnimation != 0) {
                // A view removed while animating is drawn until its animation ends.
                view.startAnimation(AnimationUtils.loadAnimation(activity, outAnimation));
            }
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Removes every message shown in this activity. */
    public static void cancelAll(Activity activity) {
        for (AppMsg msg : new ArrayList<AppMsg>(showing)) {
            if (msg.activity == activity) {
                msg.hide();
            }
        }
    }
}
