/*
 * A modal message dialog with a title, optional content and cancel/submit buttons. Constructors
 * only store texts and options, and init loads the entry animation and measures screen width once.
 * onCreate binds the views, fills them with defaults for empty labels, hides the cancel side when
 * asked and sizes the window to three quarters of the screen width. onStart plays the entry
 * animation. A button press reports false for cancel or true for submit to the listener, then
 * dismisses unless setPressAfterDismiss(false) was called.
 */
package com.brimevio.hostel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 描述:自定义Dialog 头布局 标题 确定 取消
 */
public class CommonMsgAlertDialog extends Dialog {
    /**
     * the dialog title
     */
    private String title;

    /**
     * the main content.
     */
    private String content;
    private String cancelTxt;
    private String submitTxt;

    private AnimationSet mModalInAnim;
    private View mDialogView;

    private OnItemClickListener onItemClickListener;

    /**
     * Read by position in onCreate: 0 title, 1 content, 2 cancel, 3 submit.
     */
    @InjectViews({R.id.tv_title, R.id.tv_content, R.id.tv_cancel, R.id.tv_submit})
    List<TextView> mViewList;
    @InjectView(R.id.line)
    View mLine;
    /**
     * Static, so it is measured from the first dialog's Activity and shared by every later
     * instance.
     */
    private static int width = 0;
    /**
     * When false, onCreate hides the cancel button and the divider line.
     */
    private boolean hasCancel = true;
    private boolean pressAfterDismiss = true;

    public CommonMsgAlertDialog(Context context, String title) {
        super(context, R.style.common_dialog);
        this.title = title;
        init(context);
    }

    public CommonMsgAlertDialog(Context context, String title, String content) {
        super(context, R.style.common_dialog);
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        this.title = title;
        this.content = content;
        init(context);
    }


    public CommonMsgAlertDialog(Context context, String title, String content, String cancelTxt, String submitTxt) {
        super(context, R.style.common_dialog);
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        this.title = title;
        this.content = content;
        this.cancelTxt = cancelTxt;
        this.submitTxt = submitTxt;
        init(context);
    }
    public CommonMsgAlertDialog(Context context, String title, String content, boolean hasCancel) {
        super(context, R.style.common_dialog);
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        this.title = title;
        this.content = content;
        this.hasCancel = hasCancel;
        init(context);
    }
    public CommonMsgAlertDialog(Context context, String title, String content, boolean hasCancel,String submitTxt) {
        super(context, R.style.common_dialog);
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        this.title = title;
        this.content = content;
        this.submitTxt = submitTxt;
        this.hasCancel = hasCancel;
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Loads the animation again even where a constructor already did, so every constructor ends
     * with it set. The context must be an Activity because of the cast.
     */
    private void init(Context context) {
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        if (width == 0) {
            width = UIHelper.getDisplayMetrics((Activity) context).widthPixels;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_msg_alert);
        ButterKnife.inject(this);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        UIHelper.setText(mViewList.get(0), title);
        // Empty or null content removes the content view from the layout entirely instead of
        // leaving blank space.
        mViewList.get(1).setVisibility(StringUtils.isEmptyOrNull(content) ? View.GONE : View.VISIBLE);
        UIHelper.setText(mViewList.get(1), content);
        // Empty or null button labels fall back to "取消" for cancel and "确定" for submit.
        mViewList.get(2).setText(StringUtils.isEmptyOrNull(cancelTxt) ? "取消" : cancelTxt);
        mViewList.get(3).setText(StringUtils.isEmptyOrNull(submitTxt) ? "确定" : submitTxt);
        if (!hasCancel) {
            mLine.setVisibility(View.GONE);
            mViewList.get(2).setVisibility(View.GONE);
            // With cancel hidden, submit takes a rounded bottom background as the only button.
            mViewList.get(3).setBackgroundResource(R.drawable.se_bg_round_dialog_bottom_item);
        }
        // For example, a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels. The height wraps
        // the content.
        getWindow().setLayout(width * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        // mDialogView is set in onCreate, which runs before onStart, so the content view exists
        // when the animation starts.
        mDialogView.startAnimation(mModalInAnim);
    }


    /**
     * The listener is optional. Dismissal follows the callback, so the listener runs while the
     * dialog is still showing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(false);
                }
                if (pressAfterDismiss) {
                    dismiss();
                }
                break;
            case R.id.tv_submit:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(true);
                }
                if (pressAfterDismiss) {
                    dismiss();
                }
                break;
        }
    }

    public void setPressAfterDismiss(boolean pressAfterDismiss) {
        this.pressAfterDismiss = pressAfterDismiss;
    }
}
