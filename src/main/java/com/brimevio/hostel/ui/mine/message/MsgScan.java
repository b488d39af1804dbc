/*
 * Shows one message passed in by the list screen and, for a message still marked 1, tells the
 * server it was opened. When that request gets a response, a MsgRead event carrying the message
 * uuid lets the list screen clear the row's dot. The message is read from the intent in
 * initBundleAndParams, and initTitle, initView and initData all rely on it being set.
 */
package com.brimevio.hostel.ui.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.event.MsgRead;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息详情
 */
public class MsgScan extends BaseActivity {

    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.tv_date)
    TextView tvDate;

    private com.brimevio.hostel.entity.Message msg;

    @OnClick(R.id.iv_left)
    void click() {
        goBack();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_message_scan;
    }

    @Override
    protected void initBundleAndParams() {
        Intent intent = getIntent();
        // Uses the same "msg" key the list screen writes the tapped message under.
        msg = (com.brimevio.hostel.entity.Message) intent.getParcelableExtra("msg");
    }

    @Override
    protected void initTitle() {
        tvCenter.setText(msg.title);
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvDate.setText(TimeUtil.getFormatStringDate(msg.created, null, "yyyy年MM月dd日"));
        tvContent.setText(msg.content);
    }

    @Override
    protected void initData() {
        // Only a message with is_read 1 triggers the detail request, so reopening a message marked
        // 2 sends nothing and posts no event.
        if (msg.is_read == 1) {
            OkHttpUtils
                    .post()
                    .url("http://www.hostel.example:8080/hostel_app/message/detail")
                    .tag(this)
                    .params(ParamUtil.getParam(new HashMap<String, String>() {
                        {
                            put("uuid", msg.uuid);
                        }
                    }))
                    .build()
                    .execute(new DataCallBack(Entity.class, new HashMap<String, Object>() {
                        {
                            put("TAG_KEY", "MESSAGE_DETAIL");
                        }
                    }, this));
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        // Posts for any tag; the only request sent here is the detail call.
        EventBus.getDefault().post(new MsgRead(msg.uuid));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if still pending; this screen only posts events, so it has no
        // EventBus registration to undo.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
