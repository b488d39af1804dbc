/*
 * Edits one of the user's profile values: type 0 edits the name and type 1 the signature, taken
 * from the intent with the current value. The text box caps input at 8 or 20 characters. Tapping
 * the right title text sends the new value to the server, unless it is unchanged or there is no
 * network. On success, onResponse writes the value into the stored User, posts a Setting event so
 * other screens reload it, and leaves the screen. The loading state started by the request ends in
 * onAfter.
 */
package com.brimevio.hostel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.DeviceUtils;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.MyTextWatcher;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MsgEdit extends BaseActivity {

    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.et_content)
    EditText etContent;
    /**
     * The value the screen opened with, compared with the box's text to skip unchanged saves. When
     * the "value" extra is missing it is null, and any text then counts as changed.
     */
    private String oldValue;
    /**
     * 0 for name, 1 for signature; 0 is used when the extra is absent.
     */
    private int type;

    @OnClick({R.id.tv_right, R.id.img_del, R.id.iv_left})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.img_del:
                etContent.setText("");
                break;
            case R.id.iv_left:
                goBack();
                break;
            case R.id.tv_right:
                final String newValue = etContent.getText().toString();
                if (newValue.equals(oldValue))// 未更改
                    goBack();
                else {
                    if (!DeviceUtils.isNetworkConnected())
                        toastWarning(R.string.net_error);
                    else {
                        // The parameter map holds the field named by type. For any type other than
                        // 0 or 1, this code puts nothing in it.
                        OkHttpUtils.post().url("http://www.hostelapp.example:8080/hostel_app/customer/edit").tag(this).params(
                                ParamUtil.getParam(new HashMap<String, String>() {{
                                    System.out.println("type" + type);
                                    switch (type) {
                                        case 0:// 编辑姓名
                                            put("name", newValue);
                                            break;
                                        case 1:// 编辑个性签名
                                            put("signature", newValue);
                                            break;
                                    }
                                }})).build().execute(new DataCallBack(Entity.class, new HashMap<String, Object>() {{
                            put("TAG_KEY", "CUSTOMER_EDIT");
                            put("newValue", newValue);
                        }}, this));

                        // onAfter ends this loading state.
                        startLoading(false);
                    }
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_msg_edit;
    }

    @Override
    protected void initBundleAndParams() {
        mRealm = Realm.getDefaultInstance();
        oldValue = getIntent().getStringExtra("value");
        // Read before initTitle and initView run, since the title, the length limit and the saved
        // field all depend on it.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initTitle() {
        tvRight.setText("完成");
        if (type == 0)
            tvCenter.setText("修改姓名");
        else if (type == 1)
            tvCenter.setText("修改签名");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UIHelper.setText(etContent, oldValue);
        // temp holds the text seen in onTextChanged. afterTextChanged checks its length against
        // the limit.
        etContent.addTextChangedListener(new MyTextWatcher() {
            CharSequence temp;
            int selectionStart;
            int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                // The limit is 8 for a name and 20 otherwise. Example: typing a ninth character
                // into a name with the cursor at 9 gives delete(8, 9), which drops that character.
                if (temp.length() > (type == 0 ? 8 : 20)) {// 限制字数
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals("CUSTOMER_EDIT")) {
            // The value comes from the callback map and not from the text box, so it is the value
            // that was sent.
            final String newValue = (String) response.getParam().get("newValue");
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Updates the first stored User, the same row that MineFrag reads.
                    User user = realm.where(User.class).findFirst();
                    if (type == 0)// 编辑姓名
                        user.setName(newValue);
                    else if (type == 1)// 编辑个性签名
                        user.setSignature(newValue);
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // MineFrag handles this event by reloading the name and avatar.
                    EventBus.getDefault().post(new Event(Event.Type.Setting));// 通知更新
                    toastOk("修改成功");
                    MsgEdit.this.reset(tvCenter.getRootView());
                    goBackDelay(1500);
                }
            });
        }
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        // Shows the message from the server response. The overload below covers the failure that
        // carries a code and message text.
        if (tag.equals("CUSTOMER_EDIT"))
            toastWarning(response.getMessage());
    }

    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        if (tag.equals("CUSTOMER_EDIT"))
            toastWarning(msg);
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Ends the loading started in clickView, and only if it is still showing.
        if (isLoading())
            stopLoading();
    }
}
