/*
 * Runs the personal-settings screen, which shows the stored user profile and opens an editor for
 * each field. onStart reads the first User from Realm into a detached copy and shows it, while
 * initView asks the server for the profile; that reply is written to Realm before the screen is
 * redrawn. Birthday changes and new avatars are sent to the server directly from here. Replies are
 * routed to onResponse and onError by the TAG_KEY string each request puts in its DataCallBack
 * map. An avatar goes through the popup choice, then the camera or gallery, then a square crop in
 * onActivityResult, and then an upload.
 */
package com.brimevio.hostel.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.DeviceUtils;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.common.transform.GlideCircleTransform;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.info.UserInfo;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.widget.numpicker.CommonDateTimeDialog;
import com.brimevio.hostel.widget.pop.ChangeHeadPortraitPop;
import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class Setting extends BaseActivity {
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_birthday)
    TextView tvBirthday;
    @InjectView(R.id.tv_education)
    TextView tvEducation;
    @InjectView(R.id.tv_town)
    TextView tvTown;
    @InjectView(R.id.rl_town)
    RelativeLayout rlTown;
    @InjectView(R.id.tv_home)
    TextView tvHome;
    @InjectView(R.id.rl_home)
    RelativeLayout rlHome;
    @InjectView(R.id.tv_sign)
    TextView tvSign;
    @InjectView(R.id.rl_sign)
    RelativeLayout rlSign;
    @InjectView(R.id.rl_update_pwd)
    RelativeLayout rlUpdatePwd;
    /**
     * The camera always writes to this one file name, so each new photo replaces the previous one.
     * initData turns the name into tempImageUri.
     */
    private String tempImageName = "head_temp.jpg";
    //头像
    private Uri imageUri;
    //头像临时名称
    private String imageName;
    /**
     * This is where the camera writes its photo, and it is also where the crop starts from after a
     * camera capture.
     */
    private Uri tempImageUri;
    /**
     * This is set to true after a crop finishes, and nothing here resets it. From then on, setData
     * shows the local cropped file in place of the server URL.
     */
    private boolean hasNewImage;
    /**
     * This is a detached copy that the click handlers read current values from. After a birthday
     * edit succeeds, it is updated directly.
     */
    private User user;

    @OnClick({R.id.rl_avatar, R.id.rl_name, R.id.rl_sex, R.id.rl_birthday, R.id.rl_education, R.id.rl_town, R.id.rl_home, R.id.rl_sign, R.id.rl_update_pwd, R.id.iv_left})
    void click(View v) {
        switch (v.getId()) {
            // Each tap on the avatar row makes a new random file name. The crop writes its output
            // to that name, so earlier crops are not overwritten.
            case R.id.rl_avatar:
                //图片命名
                imageUri = DeviceUtils.getFileUri(UUID.randomUUID() + ".jpg");
                ChangeHeadPortraitPop pop = new ChangeHeadPortraitPop(this);
                pop.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(Object... args) {
                        // Choice 0 from the popup starts the camera, and any other choice opens
                        // the gallery. Both results come back through onActivityResult.
                        if ((int) args[0] == 0) {
                            DeviceUtils.takePhoto(Setting.this, tempImageUri);
                        } else {
                            Crop.pickImage(getActivity());
                        }
                    }
                });
                pop.showPopupWindow();
                break;
            case R.id.rl_name:
                // MsgEdit reads "value" and "type"; type 0 is the name, and type 1 (see rl_sign)
                // is the signature.
                goToEdit(user.getName(), 0);
                break;
            case R.id.rl_sex:
                Bundle bd = new Bundle();
                // MsgList uses type 0 for sex and type 1 for education.
                bd.putInt("type", 0);
                bd.putString("value", user.getSex());
                UIHelper.IntentToOtherWithLeftAnim(this, MsgList.class, bd);
                break;
            case R.id.rl_birthday:
                // When the birthday is empty or null, the dialog gets null as its starting date;
                // otherwise the stored "yyyy-MM-dd" string is parsed.
                CommonDateTimeDialog dialog = new CommonDateTimeDialog(this,
                        StringUtils.isEmptyOrNull(user.getBirthday()) ? null : TimeUtil.parseStringToDate(user.getBirthday(),
                                "yyyy-MM-dd"));
                dialog.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(Object... args) {
                        final Date date = (Date) args[0];
                        // The picked Date is also put in the callback's map, so the CUSTOMER_EDIT
                        // branch of onResponse gets it back without parsing any text.
                        OkHttpUtils.post().url("http://www.hostel-server.example:8080/hostel_app/customer/edit").tag(this).params(ParamUtil.
                                getParam(new HashMap<String, String>() {{
                                    put("birthday",
                                            TimeUtil.formatDate(date, "yyy-MM-dd"));
                                }})).build().execute(new DataCallBack(Entity.class, new HashMap<String, Object>() {{
                            put("TAG_KEY", "CUSTOMER_EDIT");
                            put("date", date);
                        }}, Setting.this));
                    }
                });
                dialog.show();
                break;
            case R.id.rl_education:
                Bundle bd2 = new Bundle();
                bd2.putInt("type", 1);
                bd2.putString("value", user.getEducation());
                UIHelper.IntentToOtherWithLeftAnim(this, MsgList.class, bd2);
                break;
            case R.id.rl_town:
                Bundle bd3 = new Bundle();
                // Pro uses type 0 for hometown and type 1 for current location, and gets the
                // province and city through "pro" and "city".
                bd3.putInt("type", 0);
                bd3.putString("pro", user.getHometown_pro());
                bd3.putString("city", user.getHometown_city());
                UIHelper.IntentToOtherWithLeftAnim(this, Pro.class, bd3);
                break;
            case R.id.rl_home:
                Bundle bd4 = new Bundle();
                bd4.putInt("type", 1);
                bd4.putString("pro", user.getLocation_pro());
                bd4.putString("city", user.getLocation_city());
                UIHelper.IntentToOtherWithLeftAnim(this, Pro.class, bd4);
                break;
            case R.id.rl_sign:
                goToEdit(user.getSignature(), 1);
                break;
            case R.id.rl_update_pwd:
                Reset.startMeResetWithOldPwd(getActivity());
                break;
            case R.id.iv_left:
                goBack();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_persional_setting;
    }

    @Override
    protected void initBundleAndParams() {
        // onStart and every transaction in onResponse use this instance, so it must be set before
        // onStart runs.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("个人设置");
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request has no extra parameters. Its CUSTOMER_INFO tag sends the reply to the branch
        // that writes it to Realm and then redraws the screen.
        OkHttpUtils.post().url("http://www.hostel-server.example:8080/hostel_app/customer/info").tag(this).params(ParamUtil.getParam(new HashMap<String, String>())).
                build().execute(new DataCallBack(UserInfo.class, new HashMap<String, Object>() {{
            put("TAG_KEY", "CUSTOMER_INFO");
        }}, this));
    }


    /**
     * The temp URI has to exist before the user can pick the camera option.
     */
    @Override
    protected void initData() {
        //图片缓存路径
        tempImageUri = DeviceUtils.getFileUri(tempImageName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Realm is read again on every start, so coming back from an editor screen shows whatever
        // is stored now. copyFromRealm detaches the object, so it can be changed later outside a
        // transaction.
        User user = mRealm.copyFromRealm(mRealm.where(User.class).findFirst());
        setData(user);
    }

    private void setData(User user) {
        this.user = user;
        // After a new crop, the local imageUri is shown, so the new picture appears before its
        // server URL is known.
        Glide.with(this).load(hasNewImage ? imageUri : user.getHead_img()).transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
        UIHelper.setText("用户", tvName, user.getName());
        UIHelper.setText(tvSex, user.getSex());
        // The birthday is stored as yyyy-MM-dd and shown as month and day, so "1990-03-07" becomes
        // "3月7日". An empty value leaves the text as it was.
        if (!StringUtils.isEmptyOrNull(user.getBirthday()))
            tvBirthday.setText(TimeUtil.getFormatStringDate(user.getBirthday(), "yyyy-MM-dd", "M月d日"));
        UIHelper.setText(tvEducation, user.getEducation());
        UIHelper.setText(tvTown, user.getHometown_city());
        UIHelper.setText(tvHome, user.getLocation_city());
        UIHelper.setText(tvSign, user.getSignature());
    }

    private void goToEdit(String value, int type) {
        Bundle bd = new Bundle();
        bd.putString("value", value);
        bd.putInt("type", type);
        UIHelper.IntentToOtherWithLeftAnim(this, MsgEdit.class, bd);
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals("CUSTOMER_SAVEHEADIMG")) {
            toastOk("修改成功");
            final UserInfo info = (UserInfo) response;
            // skipMemoryCache stops the old avatar from being shown from Glide's memory cache.
            Glide.with(this).load(info.getData().getHead_img()).
                    skipMemoryCache(true).transform(new GlideCircleTransform(this)).into(ivAvatar);
            // Once the new head image URL is saved, a Setting event is posted on the EventBus, so
            // anything subscribed to it can reload the avatar.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    User u = realm.where(User.class).findFirst();
                    u.setHead_img(info.getData().getHead_img());
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    EventBus.getDefault().post(new Event(Event.Type.Setting));
                }
            });
        } else if (tag.equals("CUSTOMER_INFO")) {
            final UserInfo info = (UserInfo) response;
            // Ten profile fields are copied into the stored User, and the name is not one of them.
            // Only after the write succeeds does setData redraw using the server's data object.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    User u = realm.where(User.class).findFirst();
                    u.setBirthday(info.getData().getBirthday());
                    u.setEducation(info.getData().getEducation());
                    u.setHead_img(info.getData().getHead_img());
                    u.setHometown_city(info.getData().getHometown_city());
                    u.setHometown_pro(info.getData().getHometown_pro());
                    u.setLocation_city(info.getData().getLocation_city());
                    u.setLocation_pro(info.getData().getLocation_pro());
                    u.setSex(info.getData().getSex());
                    u.setSignature(info.getData().getSignature());
                    u.setUsername(info.getData().getUsername());
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    setData(info.getData());
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        } else if (tag.equals("CUSTOMER_EDIT")) {
            toastOk("修改成功");
            // This is the Date that the birthday dialog put into the request's map.
            final Date date = (Date) response.getParam().get("date");
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    User u = realm.where(User.class).findFirst();
                    u.setBirthday(TimeUtil.formatDate(date, "yyyy-MM-dd"));
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // The detached copy is updated as well, so the next time the dialog opens it
                    // starts from the new date.
                    user.setBirthday(TimeUtil.formatDate(date, "yyyy-MM-dd"));
                    tvBirthday.setText(TimeUtil.formatDate(date, "M月d日"));
                }
            });
        }
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        if (tag.equals("CUSTOMER_SAVEHEADIMG")) {
            toastError(response.getMessage());
        } else if (tag.equals("CUSTOMER_EDIT")) {
            toastError(response.getMessage());
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        if (tag.equals("CUSTOMER_SAVEHEADIMG")) {
            toastError(R.string.net_error);
        } else if (tag.equals("CUSTOMER_EDIT")) {
            toastError(R.string.net_error);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // This runs after every request, including the profile fetch, which never started a
        // loading indicator.
        stopLoading();
    }

    private void beginCrop(Uri source) {
        // The crop is forced to a square and written to imageUri. Its result comes back as
        // Crop.REQUEST_CROP.
        Crop.of(source, imageUri).asSquare().start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken by the camera
                case DeviceUtils.REQUEST_CODE_TAKE_PHOTO:
                    // The camera saves to tempImageUri rather than returning the image in data, so
                    // the crop starts from that file.
                    beginCrop(tempImageUri);
                    break;
                case Crop.REQUEST_PICK:
                    beginCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    // Crop.getOutput reads the cropped file's URI from the result intent.
                    Uri output = Crop.getOutput(data);
                    // This is set before the network check, so even when offline the next setData
                    // shows the cropped image.
                    hasNewImage = true;
                    if (DeviceUtils.isNetworkConnected()) {
                        try {
                            //直接文件见上传
                            File file = new File(new URI(output.toString()));
                            startLoading();
                            // The image goes as the multipart field "file". The reply is read as
                            // UserInfo and handled in the CUSTOMER_SAVEHEADIMG branch.
                            OkHttpUtils.post().addFile("file", file.getName(), file).url("http://www.hostel-server.example:8080/hostel_app/customer/saveHeadImg").tag(this).
                                    params(ParamUtil.getParam(new HashMap<String, String>()))
                                    .build().execute(new DataCallBack(UserInfo.class,
                                    new HashMap<String, Object>() {{
                                        put("TAG_KEY", "CUSTOMER_SAVEHEADIMG");
                                    }}, this));
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        toastError(R.string.net_error);
                    }
                    break;
            }
        }
    }
}
