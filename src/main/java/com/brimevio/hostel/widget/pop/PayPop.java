/*
 * A full-screen payment-choice popup built on BasePopupWindow: its panel slides up from below
 * while the tap-to-dismiss view fades in, and both reverse on exit. Clicking either option row
 * reports index 0 or 1 to the listener without closing the popup, so the caller decides when to
 * dismiss. Cancel closes it with the animated exit.
 */
package com.brimevio.hostel.widget.pop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.widget.pop.base.BasePopupWindow;

public class PayPop extends BasePopupWindow {

    /**
     * May stay null, in which case option clicks do nothing; it can be set after construction
     * because clicks are only read when they happen.
     */
    private OnItemClickListener onItemClickListener;
    @OnClick({R.id.rl_one, R.id.rl_two, R.id.tv_cancel})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.rl_one:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(0);
                }
                break;
            case R.id.rl_two:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(1);
                }
                break;
            case R.id.tv_cancel:
                // Type 0 asks for the animated exit; it has no effect unless the popup has
                // finished showing.
                dismiss(0);
                break;

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PayPop(Activity context) {
        super(context);
    }

    @Override
    public Animator getShowBackAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDismissView,
                "alpha", 0F, 1F);
        return animator;
    }

    @Override
    public Animator getExitBackAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDismissView,
                "alpha", 1F, 0F);
        return animator;
    }


    @Override
    public Animator getShowAnimator() {
        // Built once during construction, so the start offset is the height measured then; a
        // 400-pixel panel starts 400 pixels below its resting place and slides to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY", getAnimaViewHeight(), 0F);
        return animator;
    }

    @Override
    public Animator getExitAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY",  0F,getAnimaViewHeight());
        return animator;
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View getPopupView() {
        // Runs inside the base constructor, after mContext is set and before this class's own
        // fields are initialized.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_pay, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_anima);
    }
}
