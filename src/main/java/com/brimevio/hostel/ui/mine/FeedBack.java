/*
 * Feedback form. The right-hand text submits the trimmed content once it has at least 10
 * characters and the network is up. A successful upload shows a thank-you toast and leaves after
 * 1.5 s. Leaving earlier with text entered asks for confirmation first. The soft keyboard is
 * opened for the editor 600 ms after initView.
 */
package com.brimevio.hostel.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.DeviceUtils;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.widget.CommonMsgAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class FeedBack extends BaseActivity {
    @OnClick({R.id.iv_left,R.id.tv_right})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.tv_right:
                String content= etFeedbackContent.getText().toString().trim();
                // Trimming comes first. For example, "  too short  " trims to 9 characters and
                // only gets the warning.
                if (StringUtils.isEmptyOrNull(content)||content.length()<10) {
                    toastWarning(R.string.feedback_uploadload_limit_hint);
                    return;
                }
                uploadData(content);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_feedback;
    }

    @InjectView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    private Handler mHandler=new Handler();
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            showSoftInput(etFeedbackContent);
        }
    };
    @Override
    protected void initBundleAndParams() {

    }

    @Override
    protected void initTitle() {
        tvCenter.setText("意见反馈");
        tvRight.setText("完成");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Delays showing the keyboard by 600 ms rather than opening it at once.
        mHandler.postDelayed(runnable,600);
    }

    @Override
    protected void initData() {

    }

    /**
     * A failed network check returns before startLoading, so no loading indicator is left showing.
     */
    private void uploadData(final String content){
        if (!DeviceUtils.isNetworkConnected()) {
            toastWarning(R.string.net_error);
            return;
        }
        startLoading(false);
        OkHttpUtils.post().url("http://www.hostel.example:8080/hostel_app/feedback/create").tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                    put("content", content);
                }})).build().execute(new DataCallBack(Entity.class, new HashMap<String, Object>() {{
            put("TAG_KEY", "FEEDBACK_CREATE");
        }}, this));
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        toastOk("提交成功，感谢您的反馈");
        // Set so the goBack triggered by goBackDelay skips the discard dialog.
        isCallBack = true;
        goBackDelay(1500);
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        toastError(response.getMessage());
    }

    /**
     * Transport failures show the generic network message instead of msg.
     */
    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        toastError(R.string.net_error);
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Always stops loading, because this screen sends only one kind of request.
        stopLoading();
    }
    private boolean isCallBack;
    @Override
    protected void goBack() {
        // Once submitted, or when the editor is empty, the screen leaves without asking.
        if (isCallBack) {
            super.goBack();
            return;
        }
        String content= etFeedbackContent.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(content)) {
            super.goBack();
            return;
        }
        CommonMsgAlertDialog dialog=new CommonMsgAlertDialog(this,"放弃编辑吗");
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Object... values) {
                // The dialog passes its answer as the first value, and only a value whose string
                // is "true" confirms.
                if (Boolean.valueOf(values[0].toString())) {
                    // Calls the base goBack directly, so this override does not open the dialog
                    // again.
                    FeedBack.super.goBack();
                }
            }
        });
        dialog.show();
    }
}
