/*
 * Shows a bottom popup listing one or two phone numbers and dials the one tapped. The constructors
 * store the numbers and then call initPopWindow. It chooses between a single-row and a two-row
 * layout and writes each number into the visible row's text and tag, which clickView later reads
 * to start the call. The injected views come from getPopupView, and initPopWindow needs them
 * already bound.
 */
package com.brimevio.hostel.widget.pop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.widget.pop.base.BasePopupWindow;

/**
 * 在线客服
 */
public class CustomServicePop extends BasePopupWindow {

    @InjectView(R.id.tv_phone_one)
    TextView tvPhoneOne;
    @InjectView(R.id.tv_phone_two)
    TextView tvPhoneTwo;
    @InjectView(R.id.rl_one)
    RelativeLayout rlOne;
    @InjectView(R.id.rl_two)
    RelativeLayout rlTwo;
    @InjectView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @InjectView(R.id.v_line)
    View vLine;
    /**
     * Number shown in the first row, or in the single row when only one is used; initPopWindow may
     * overwrite it with phone, technicalPhone or the fallback.
     */
    private String servicePhone;
    private String technicalPhone;
    private String phone;

    public CustomServicePop(Activity context) {
        super(context);
        initPopWindow();
    }

    /**
     * 客服电话策略
     * 1、有phone 使用phone
     * 2、技术支持与客服经理都没有，则使用公共电话
     * 3、客服经理无电话使用，技术支持，技术支持则在客服经理位置
     *
     * @param context
     * @param phone
     */
    public CustomServicePop(Activity context, String phone) {
        super(context);
        this.phone = phone;
        initPopWindow();
    }

    /**
     * The second argument fills technicalPhone and the third fills servicePhone.
     */
    public CustomServicePop(Activity context, String serverPhone, String submanagerPhone) {
        super(context);
        this.technicalPhone = serverPhone;
        this.servicePhone = submanagerPhone;
        initPopWindow();
    }

    /**
     * Only stores the numbers; the rows show them once initPopWindow runs, which only the
     * constructors call.
     */
    public void setData(String serverPhone, String submanagerPhone) {
        this.technicalPhone = serverPhone;
        this.servicePhone = submanagerPhone;
    }

    /**
     * 初始化窗口
     */
    private void initPopWindow() {
        // type 0 means both numbers exist and both rows are shown; 1 to 4 each select the
        // single-row layout with its own title. Example: phone empty, servicePhone empty and
        // technicalPhone set gives type 2, so the technical number is shown in the second row.
        int type = 0;
        if (!StringUtils.isEmptyOrNull(phone)) {
            servicePhone = phone;
            type = 4;
        } else {
            if (StringUtils.isEmptyOrNull(servicePhone) && StringUtils.isEmptyOrNull(technicalPhone)) {
                //使用客服电话
                servicePhone = "0000-12345678";
                type = 1;
            } else if (StringUtils.isEmptyOrNull(servicePhone)) {
                //使用技术支持在客服经理位置
                servicePhone = technicalPhone;
                type = 2;
            } else if (StringUtils.isEmptyOrNull(technicalPhone)) {
                //只有客服经理电话
                type = 3;
            }
        }


        // In single-row mode the first row and the divider are hidden. The chosen number goes into
        // the second row's text and tag, so tapping that row dials it.
        if (type > 0) {
            rlOne.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            tvPhoneTwo.setText(servicePhone);
            rlTwo.setTag(servicePhone);
            switch (type) {
                case 1:
                    tvTitleTwo.setText("在线客服");
                    break;
                case 2:
                    tvTitleTwo.setText("技术支持");
                    break;
                case 3:
                    tvTitleTwo.setText("客服经理");
                    break;
                case 4:
                    tvTitleTwo.setText("联系电话");
                    break;

            }
        } else {
            // Both rows are visible, and each row's tag holds its own number for clickView.
            rlOne.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tvPhoneOne.setText(servicePhone);
            tvPhoneTwo.setText(technicalPhone);
            rlOne.setTag(servicePhone);
            rlTwo.setTag(technicalPhone);
        }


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
        return mPopupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View getPopupView() {

        // Injection happens on the fresh view before it is returned, so the annotated fields are
        // set as soon as the layout exists.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_custom_service, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.popup_anima);
    }

    @OnClick({R.id.rl_one, R.id.rl_two, R.id.tv_cancel})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss(0);
                break;

            case R.id.rl_one:
            case R.id.rl_two:
                // The tag holds the number set in initPopWindow, e.g. a tag of 123 makes the URI
                // tel:123. ACTION_CALL dials at once and needs the CALL_PHONE permission, and the
                // popup stays open.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + view.getTag()));
                mContext.startActivity(callIntent);
                break;


        }
    }


}
