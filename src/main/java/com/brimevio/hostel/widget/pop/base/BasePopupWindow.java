/*
 * Base for popups that fill a PopupWindow with a subclass-provided layout and drive show and
 * dismiss with property animators rather than window animations. The constructor asks the
 * subclass, in order, for the content view, the animated panel, the tap-to-dismiss view and then
 * the four animators, and reuses them for every later show and dismiss. A private status field
 * moves from 0 to 4 and is set by the show methods, the animator listeners and the window's
 * dismiss listener. That status gates dismiss and isPopShowing, and an optional OnLifeCycle
 * listener hears the start and end of each phase.
 */
package com.brimevio.hostel.widget.pop.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import com.brimevio.hostel.common.InputMethodUtils;

public abstract class BasePopupWindow implements ViewCreate {
    private static final String TAG = "BasePopupWindow";
    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    protected View mPopupView;
    protected View mAnimaView;
    protected View mDismissView;

    /**
     * Panel and backdrop animators for showing and exiting; each is built once in initView, so
     * repeated shows replay the same objects.
     */
    protected Animator curAnimator;
    protected Animator curBackAnimator;
    protected Animator curExitAnimator;
    protected Animator curExitBackAnimator;

    /**
     * When true, each show through tryToShowPopup focuses getInputView and asks InputMethodUtils
     * to raise the keyboard for it.
     */
    private boolean autoShowInputMethod = false;

    public enum Duration{
        LT,
        RT
    }

    public BasePopupWindow(Activity context) {
        // The popup covers the whole window.
        initView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int w, int h) {
        initView(context, w, h);
    }

    /**
     * Order matters: mContext must be set before getPopupView inflates with it, and mPopupView
     * must exist before subclasses search it for the panel and dismiss view. Those two must exist
     * before the animators that target them are built.
     */
    private void initView(Activity context, int w, int h) {
        mContext = context;
        mPopupView = getPopupView();
        mPopupView.setFocusableInTouchMode(true);
        mPopupWindow = new PopupWindow(mPopupView, w, h);
        // An empty ColorDrawable draws nothing; this is the same background that
        // setBackPressEnable removes or restores.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Style 0 turns off the window's own transition, so only the property animators run.
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Status 2 here means the window closed without going through dismiss, for example
                // by an outside touch or the back key, so the start event is sent now to keep
                // start before end.
                if (status == 2 && onLifeCycle != null) {
                    onLifeCycle.onStartDismiss();
                }
                if (onLifeCycle != null) {
                    onLifeCycle.onEndDismiss();
                }
                status = 4;
            }
        });
        mAnimaView = getAnimaView();
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(0);
                }
            });
        }

        curAnimator = getShowAnimator();
        curBackAnimator = getShowBackAnimator();
        curExitAnimator = getExitAnimator();
        curExitBackAnimator = getExitBackAnimator();


    }

    public Animator getShowAnimator() {
        return null;
    }

    public View getInputView() {
        return null;
    }

    public Animator getShowBackAnimator() {
        return null;
    }

    public Animator getExitAnimator() {
        return null;
    }

    public Animator getExitBackAnimator() {
        return null;
    }

    public void showPopupWindow() {
        try {
            tryToShowPopup(0, null, 0, 0);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    public void showPopupWindow(int res) {
        try {
            tryToShowPopup(res, null, 0, 0);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    public void showPopupWindow(View v) {
        try {
            tryToShowPopup(0, v, 0, 0);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    public void showPopupWindowAsDropDown(View v) {
        mPopupWindow.showAsDropDown(v);
        playShowAnimator();
    }

    /**
     * Used by the drop-down and no-argument shows. With no show animator the popup counts as fully
     * shown at once, so dismiss can act immediately.
     */
    protected void playShowAnimator() {
        status = 0;
        if (curAnimator != null) {
            if (curBackAnimator != null) {
                // The set's 300 ms duration and decelerating curve replace whatever timing the
                // subclass animators carried.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(curAnimator, curBackAnimator);
                set.setDuration(300);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(mAnimatorShowListener);
                set.start();
            } else {
                // Removing first keeps the listener from being attached twice when the same
                // animator replays on a later show.
                curAnimator.removeListener(mAnimatorShowListener);
                curAnimator.addListener(mAnimatorShowListener);
                curAnimator.start();
            }
        } else {
            status = 2;
        }
    }


    /**
     * Exactly one of the three branches runs. A view argument centers on that view's window, and a
     * resource id centers on the view found by that id. Neither of these plays an animation, so
     * both count as fully shown at once.
     */
    private void tryToShowPopup(int res, View v, int x, int y) throws Exception {
        if (res == 0 && v != null) {
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            status = 2;
        }
        if (res != 0 && v == null) {
            mPopupWindow.showAtLocation((View) mContext.findViewById(res), Gravity.CENTER, 0, 0);
            status = 2;
        }
        // Only the no-argument path animates, as playShowAnimator does; with no show animator the
        // popup counts as fully shown at once.
        if (res == 0 && v == null) {
            status = 0;
            try {
                mPopupWindow.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                playShowAnimator();
            } catch (Exception e) {
                Log.e(TAG, "show error");
                e.printStackTrace();
            }
        }

        if (autoShowInputMethod && getInputView() != null) {
            getInputView().requestFocus();
            InputMethodUtils.showInputMethod(getInputView(), 150);
        }
    }

    /**
     * Resize lets the window shrink above the soft keyboard; the other mode leaves the layout
     * where it is.
     */
    public void setAdjustInputMethod(boolean needAdjust) {
        if (needAdjust) {
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } else {
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public void setAutoShowInputMethod(boolean autoShow) {
        autoShowInputMethod = autoShow;
        if (autoShow) {
            setAdjustInputMethod(true);
        } else {
            setAdjustInputMethod(false);
        }
    }

    /**
     * Passing false removes the background drawable that initView installed; true restores an
     * empty one.
     */
    public void setBackPressEnable(boolean backPressEnable) {
        if (backPressEnable) {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            mPopupWindow.setBackgroundDrawable(null);
        }
    }

    protected abstract View getClickToDismissView();

    public View getPopupViewById(int resId) {
        // Inflates without a parent, so the resource's root layout params are not applied; id 0
        // returns null.
        return resId != 0 ? LayoutInflater.from(mContext).inflate(resId, null) : null;
    }

    public interface OnLifeCycle {

        void onStartShow();

        void onEndShow();

        void onStartDismiss();

        void onEndDismiss();

    }

    private OnLifeCycle onLifeCycle;

    public void setOnLifeCycle(OnLifeCycle onLifeCycle) {
        this.onLifeCycle = onLifeCycle;
    }

    /**
     * True from the start of the show animation until the window finishes dismissing; false before
     * any show (0) and after dismissal (4).
     */
    public boolean isPopShowing() {
        return status > 0 && status < 4;
    }

    /**
     * Only acts once the popup is fully shown; calls before showing completes or after dismissal
     * are ignored. Type 1 skips the exit animation, and so does the lack of either exit animator.
     * For example, dismiss(1) on a shown popup sets status 3, fires onStartDismiss and closes the
     * window at once. Exceptions are logged and swallowed.
     */
    public void dismiss(int type) {
        if (status == 2) {
            try {
                if (curExitAnimator != null && curExitBackAnimator != null && type!=1) {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(curExitAnimator, curExitBackAnimator);
                    set.setDuration(300);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.addListener(mAnimatorDismissListener);
                    set.start();
                } else {
                    status = 3;
                    if (onLifeCycle != null) {
                        onLifeCycle.onStartDismiss();
                    }
                    mPopupWindow.dismiss();
                }
            } catch (Exception e) {
                Log.d(TAG, "dismiss error");
            }
        }
    }


    private int status = 0;//0,not show;1:showing,2:finished show, 3:dismissing, 4:finished dismiss
    private Animator.AnimatorListener mAnimatorDismissListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            status = 3;
            if (onLifeCycle != null) {
                onLifeCycle.onStartDismiss();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Closing the window triggers the dismiss listener from initView, which sends
            // onEndDismiss and sets status 4.
            mPopupWindow.dismiss();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener mAnimatorShowListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            status = 1;
            if (onLifeCycle != null) {
                onLifeCycle.onStartShow();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reaching 2 is what lets dismiss act.
            status = 2;
            if (onLifeCycle != null) {
                onLifeCycle.onEndShow();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Returns the panel's height for the slide animators. If the panel has not been measured yet,
     * it is measured with unconstrained specs so its natural height is used; with no panel the
     * result is 0 and the slide covers no distance.
     */
    public int getAnimaViewHeight() {
        if (mAnimaView != null) {
            if (mAnimaView.getMeasuredHeight() == 0) {
                mAnimaView.measure(0, 0);
            }
            return mAnimaView.getMeasuredHeight();
        } else {
            return 0;
        }
    }
}
