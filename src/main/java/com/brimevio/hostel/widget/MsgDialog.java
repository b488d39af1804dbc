/*
 * A one-button message dialog. The constructor stores the text and loads the entry animation, and
 * init measures the screen width once. onCreate binds tvContent, shows the text and sizes the
 * window to three quarters of that width. onStart plays the animation, and the single cancel
 * button dismisses the dialog.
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
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;

public class MsgDialog extends Dialog {
    /**
     * the TextView to show the message
     */
    @InjectView(R.id.tv_content)
    TextView tvContent;
    /**
     * the main content.
     */
    private String content;

    private AnimationSet mModalInAnim;
    private View mDialogView;

    /**
     * Static, so it is measured from the first Activity passed in and reused by every later
     * MsgDialog.
     */
    private static int width = 0;
    private boolean hasCancel = true;

    public MsgDialog(Context context, String content) {
        super(context, R.style.common_dialog);
        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        this.content = content;
        init(context);
    }

    /**
     * The Activity cast means the context must be an Activity.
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
        setContentView(R.layout.dialog_message);
        ButterKnife.inject(this);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        tvContent.setText(content);
        // For example, a 720-pixel-wide screen gives 720 * 3 / 4 = 540 pixels, with height
        // wrapping the text.
        getWindow().setLayout(width * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
    }


    @OnClick({R.id.tv_cancel})
    void click() {
        dismiss();
    }
}
