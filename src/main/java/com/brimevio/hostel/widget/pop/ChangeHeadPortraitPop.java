/*
 * Shows a bottom menu for changing the profile picture, with two choices and a cancel button.
 * getPopupView inflates the layout and keeps it in mView, which initPopWindow and the view getters
 * then search by id. Choosing the first item reports 0 and the second reports 1 to the listener
 * before closing. The show animators fade the dismiss backdrop in and slide the menu up from its
 * own height, and the exit animators reverse both.
 */
package com.brimevio.hostel.widget.pop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.widget.pop.base.BasePopupWindow;

/**
 * 更换头像弹出菜单
 */
public class ChangeHeadPortraitPop extends BasePopupWindow {

    private View mView;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChangeHeadPortraitPop(final Activity context) {
        super(context);
        initPopWindow();
    }

    /**
     * 初始化窗口
     */
    private void initPopWindow() {
        // mView must already hold the inflated layout here, since every lookup below goes through
        // it.
        mView.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(0);
                // The choice is reported before the popup closes.
                dismiss(1);
            }
        });
        mView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(1);
                dismiss(1);
            }
        });
        // Cancel closes with dismiss(0) and reports nothing.
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(0);
            }
        });
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(0);
            }
        });
    }

    @Override
    public Animator getShowBackAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDismissView,
                "alpha", 0f, 1.0f);
        return animator;
    }

    @Override
    public Animator getExitBackAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDismissView,
                "alpha", 1.0f, 0f);
        return animator;
    }

    @Override
    public Animator getShowAnimator() {
        // A translationY equal to the view's height starts it one full height below its resting
        // place, so the menu slides up to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY", getAnimaViewHeight(), 0);
        return animator;
    }

    @Override
    public Animator getExitAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY", 0, getAnimaViewHeight());
        return animator;
    }

    /**
     * 单击退出View
     */
    @Override
    protected View getClickToDismissView() {
        return mView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View getPopupView() {
        // Inflated with no parent, so the layout's root params are not applied here.
        mView = LayoutInflater.from(mContext).inflate(R.layout.change_head_portrait, null);
        return mView;
    }

    @Override
    public View getAnimaView() {
        return mView.findViewById(R.id.popup_anima);
    }

}
