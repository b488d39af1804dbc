/*
 * Shows the user's "mine" page: a login or logout state, avatar and name, and entries for
 * messages, settings, coupons, cache clearing, feedback, customer service and about. onCreate
 * opens the default Realm and registers with EventBus. onCreateView inflates or reuses one view
 * tree, and onStart calls initLogin to switch the widgets between the logged-in and logged-out
 * states. The Realm holds the stored User, and this class shares it across clickView, initLogin,
 * onEvent and onUserError. A Setting event or a user error updates the same widgets again later.
 */
package com.brimevio.hostel.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.AppContext;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.common.transform.GlideCircleTransform;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.ui.SignIn;
import com.brimevio.hostel.ui.base.BaseFragment;
import com.brimevio.hostel.ui.mine.message.Message;
import com.brimevio.hostel.widget.CommonMsgAlertDialog;
import com.brimevio.hostel.widget.pop.CustomServicePop;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFrag extends BaseFragment {

    @InjectView(R.id.iv_message)
    ImageView ivMessage;
    @InjectView(R.id.tv_logout)
    TextView tvLogout;
    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_coupon)
    TextView tvCoupon;
    @InjectView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @InjectView(R.id.tv_feed_back)
    TextView tvFeedBack;
    @InjectView(R.id.tv_service)
    TextView tvService;
    @InjectView(R.id.tv_about_us)
    TextView tvAboutUs;
    @InjectView(R.id.ll_setting)
    LinearLayout llSetting;

    /**
     * Kept for the fragment's lifetime, so later onCreateView calls return this same tree instead
     * of inflating a new one.
     */
    private View mView;
    private AppContext ac;
    /**
     * Written by initLogin and onUserError, and read only by the settings branch of clickView.
     */
    private boolean isLogin = false;

    @OnClick({R.id.tv_login, R.id.tv_logout, R.id.iv_message, R.id.ll_setting, R.id.tv_coupon, R.id.tv_clear_cache, R.id.tv_feed_back, R.id.tv_service, R.id.tv_about_us})
    void clickView(View v) {
        // Each id here is one of the nine wired by the view injector. Any other id falls through
        // and nothing happens.
        switch (v.getId()) {
            case R.id.tv_login:// 登录
                SignIn.startMe(getActivity(), 0);
                break;
            case R.id.tv_logout:// 退出登录
                // Deletes every stored User inside a Realm transaction. initLogin later finds no
                // User and shows the logged-out state.
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        mRealm.clear(User.class);
                    }
                });
                AppContext.getInstance().clearAuth();
                // Logout passes 1 to SignIn, while the login button and the settings branch pass
                // 0.
                SignIn.startMe(getActivity(), 1);
                break;
            case R.id.iv_message:// 消息
                UIHelper.IntentToOtherWithLeftAnim(getActivity(), Message.class, null);
                break;
            case R.id.ll_setting:// 设置
                // Uses the login state from the last initLogin or onUserError. A logged-out user
                // is sent to SignIn instead of Setting.
                if (isLogin)
                    UIHelper.IntentToOtherWithLeftAnim(getActivity(), Setting.class, null);
                else
                    SignIn.startMe(getActivity(), 0);
                break;
            case R.id.tv_coupon:
                CouponNew.startMe(getActivity());
                break;
            case R.id.tv_clear_cache:// 清除缓存
                CommonMsgAlertDialog dialog = new CommonMsgAlertDialog(getActivity(), "清除缓存？");
                dialog.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(Object... obj) {
                        // Boolean.valueOf on the first argument's text gives true only for "true",
                        // ignoring case. Any other answer from the dialog leaves both caches as
                        // they are.
                        if (Boolean.valueOf(obj[0].toString())) {
                            final Glide glide = Glide.get(getActivity());
                            // Glide clears the memory cache on the main thread, where this
                            // listener runs. It clears the disk cache on the worker thread below,
                            // because disk clearing must not run on the main thread.
                            glide.clearMemory();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    glide.clearDiskCache();
                                    // Posting through mView brings the toast back to the main
                                    // thread once the disk clear has finished.
                                    mView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toastOk("清除完成");
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_feed_back:// 意见反馈
                UIHelper.IntentToOtherWithLeftAnim(getActivity(), FeedBack.class, null);
                break;
            case R.id.tv_service:// 客服
                CustomServicePop pop = new CustomServicePop(getActivity());
                pop.showPopupWindow();
                break;
            case R.id.tv_about_us:// 关于寓+
                UIHelper.IntentToOtherWithLeftAnim(getActivity(), About.class, null);
                break;
        }
    }

    public static MineFrag newInstance() {
        // The arguments Bundle is set but empty, and nothing in this class reads it.
        MineFrag frag = new MineFrag();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = AppContext.getInstance();
        // This Realm serves every Realm read and write in this fragment.
        mRealm = Realm.getDefaultInstance();

        // Stays registered from here until onDestroy, so onEvent can fire between onDestroyView
        // and a new onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On first creation the layout is inflated without being attached. On later calls the
        // saved tree is bound again, which needs the detach done in onDestroyView.
        if (mView != null) {
            ButterKnife.inject(this, mView);

        } else {
            mView = inflater.inflate(R.layout.mine_main, container, false);
            ButterKnife.inject(this, mView);
        }
        ButterKnife.inject(this, mView);

        return mView;
    }

    @Override
    protected void onFirstTimeLaunched() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from SignIn, Setting or a logout updates the
        // widgets.
        initLogin();
    }

    private void initLogin() {
        final User firstUser = mRealm.where(User.class).findFirst();

        // Counts as logged in only if the auth is non-empty and a User is stored. If either is
        // missing, the logged-out state is shown.
        if (StringUtils.isEmptyOrNull(ac.getAuth()) || firstUser == null) {
            isLogin = false;
            // The hidden widgets become INVISIBLE and keep their space. The login text becomes
            // GONE in the logged-in state, so it frees its space.
            tvLogin.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.INVISIBLE);
            tvLogout.setVisibility(View.INVISIBLE);
            ivAvatar.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.INVISIBLE);
        } else {
            isLogin = true;
            tvLogin.setVisibility(View.GONE);
            ivMessage.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);

            // Works on a copy taken out of Realm, so the fields are read from a plain object and
            // not from the live Realm row.
            User user = mRealm.copyFromRealm(firstUser);
            Glide.with(this).load(user.getHead_img()).transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
            UIHelper.setText("用户", tvName, user.getName());
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only Setting events reload the first stored User. MsgEdit posts one after saving a new
        // name or signature. If no User is stored, copyFromRealm gets null.
        if (event.type == Event.Type.Setting) {
            User user = mRealm.copyFromRealm(mRealm.where(User.class).findFirst());
            Glide.with(this).load(user.getHead_img()).transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
            UIHelper.setText("用户", tvName, user.getName());
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {
    }

    @Override
    public void onError(String tag, Entity response) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onUserError(String s) {
        // Shows the same logged-out state as initLogin and deletes the stored User. The auth value
        // is left alone, but the next initLogin still shows logged out because no User remains.
        isLogin = false;
        tvLogin.setVisibility(View.VISIBLE);
        ivMessage.setVisibility(View.INVISIBLE);
        tvLogout.setVisibility(View.INVISIBLE);
        ivAvatar.setVisibility(View.INVISIBLE);
        tvName.setVisibility(View.INVISIBLE);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.clear(User.class);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields first. The retained tree is then detached from its parent, so the
        // next onCreateView can hand the same tree to a new container; a view that already has a
        // parent cannot be added to another one.
        ButterKnife.reset(this);
        ((ViewGroup) mView.getParent()).removeView(mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
