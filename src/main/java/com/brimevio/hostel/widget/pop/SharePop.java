/*
 * A full-screen share popup on BasePopupWindow with the same slide-up panel and fading
 * tap-to-dismiss view as the payment popup. Any of its four click targets first starts the exit
 * and then reports a share choice to the listener: tv_wechatfriend gives 1, tv_wechatfriendcircle
 * gives 2 and tv_sinaweibo gives 0. The close icon reports nothing.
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

public class SharePop extends BasePopupWindow {
    private OnItemClickListener onItemClickListener;

    @OnClick({R.id.tv_wechatfriend, R.id.tv_wechatfriendcircle, R.id.tv_sinaweibo, R.id.iv_close})
    void clickView(View v) {
        // Dismissal starts before the callback, so the listener runs as the exit begins. If the
        // popup had not finished showing, dismiss does nothing and the popup stays open while the
        // callback still fires.
        dismiss(0);
        // With no listener, a click only closes the popup.
        if(onItemClickListener != null){
            switch (v.getId()) {
                case R.id.tv_wechatfriend:
                    onItemClickListener.onClick(1);
                    break;
                case R.id.tv_wechatfriendcircle:
                    onItemClickListener.onClick(2);
                    break;
                case R.id.tv_sinaweibo:
                    onItemClickListener.onClick(0);
                    break;
                case R.id.iv_close:

                    break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SharePop(Activity context) {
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
        // getAnimaViewHeight is read once at construction, so later layout changes to the panel do
        // not change how far it slides.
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
        // The base class attaches a click listener to this view that calls dismiss(0), so tapping
        // it closes the popup with animation.
        return mPopupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View getPopupView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_anima);
    }
}
