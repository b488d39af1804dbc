/*
 * Shows one hostel order loaded by its id and lets the user pay it through Alipay or WeChat Pay.
 * startMe puts the id in the "orderid" extra, initBundleAndParams reads it, and initData posts it
 * to the order-detail endpoint. onResponse routes every reply by the tag string sent as TAG_KEY:
 * detail data fills the views and stores mOrderDetail, and payment replies start the matching SDK.
 * Alipay runs on a worker thread and reports back through mHandler. WeChat results arrive as a
 * PayBack event through EventBus, which is registered in initBundleAndParams and unregistered in
 * onDestroy.
 */
package com.brimevio.hostel.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brimevio.hostel.R;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.AlipayReq;
import com.brimevio.hostel.entity.PayResult;
import com.brimevio.hostel.entity.WechatPayReq;
import com.brimevio.hostel.entity.event.PayBack;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.widget.pop.CustomServicePop;
import com.brimevio.hostel.widget.pop.PayPop;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * mOrderDetail stays null until the first successful detail response, and setTvPhone depends on
 * it; all three requests share the onResponse, onError and onAfter callbacks and are told apart
 * only by their tag strings.
 */
public class OrderDetail extends BaseActivity {

    /***********************    Constants     ***********************/

    //获取订单详情
    private final String TAG_ORDER_DETAIL = "tag_order_detail";
    //获取支付宝支付信息
    private final String TAG_PAY_ALIPAY = "tag_pay_alipay";
    //获取微信支付信息
    private final String TAG_PAY_WECHAT = "tag_pay_wx";


    /***********************    Views     ***********************/

    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.iv_logo)
    ImageView ivLogo;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_order_id)
    TextView tvOrderId;
    @InjectView(R.id.tv_order_time)
    TextView tvOrderTime;
    @InjectView(R.id.tv_order_state)
    TextView tvOrderState;
    @InjectView(R.id.tv_trip_in)
    TextView tvTripIn;
    @InjectView(R.id.tv_trip_time)
    TextView tvTripTime;
    @InjectView(R.id.tv_trip_out)
    TextView tvTripOut;
    @InjectView(R.id.tv_order_room_num)
    TextView tvOrderRoomNum;
    @InjectView(R.id.et_order_user)
    EditText etOrderUser;
    @InjectView(R.id.et_order_user_phone)
    EditText etOrderUserPhone;
    @InjectView(R.id.iv_service)
    ImageView ivService;
    @InjectView(R.id.tv_order_coupon)
    TextView tvOrderCoupon;
    @InjectView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @InjectView(R.id.et_msg)
    EditText etMsg;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_discount)
    TextView tvDiscount;
    @InjectView(R.id.tv_payment_detail)
    TextView tvPaymentDetail;
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Shown only while the loaded order's state is 1 or lower.
     */
    @InjectView(R.id.view_pay_bar)
    LinearLayout viewPayBar;
    /**
     * This class only ever hides this layout, in initView.
     */
    @InjectView(R.id.ll_order_service)
    LinearLayout llOrderService;//客服layout

    /***********************    Data     ***********************/

    String mOrderId;//订单ID，由上一个界面传递过来
    /**
     * The Alipay worker sets this value as the Message's what, and it is the only case mHandler
     * acts on.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付结果消息标识
    /**
     * The entity type is fully qualified because it shares the simple name OrderDetail with this
     * activity.
     */
    private com.brimevio.hostel.entity.OrderDetail.DataEntity mOrderDetail;//订单详情实体类


    /*********************** Method ***********************/
    public static void startMe(Context context, String orderUuid) {
        Bundle bundle = new Bundle();
        // The key "orderid" must match the getStringExtra call in initBundleAndParams, or mOrderId
        // is left null.
        bundle.putString("orderid", orderUuid);
        UIHelper.IntentToOtherWithLeftAnim(context, OrderDetail.class, bundle);
    }

    @OnClick(R.id.iv_left)
    public void setIvLeft() {
        goBack();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.oder_detail;
    }

    @Override
    protected void initBundleAndParams() {
        mOrderId = getIntent().getStringExtra("orderid");//获取订单ID
        // Registration is needed for onEvent to receive the WeChat PayBack result, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from being called on an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//销毁时解除注册
        }
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("订单详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // leaveMessage is written into this field later, and disabling it keeps the message
        // read-only.
        etMsg.setEnabled(false);//留言不可编辑
        llOrderService.setVisibility(View.GONE);//不显示客服
        // The loading indicator is stopped in onAfter once a request finishes.
        startLoading();//开启加载框
    }

    @OnClick(R.id.tv_phone)
    public void setTvPhone(TextView tvPhone) {
        // Until the detail response arrives, tapping the phone text does nothing.
        if (mOrderDetail == null) {
            return;
        }
        // The pop gets the raw merchantMobile, not the "联系电话：" prefixed text that tvPhone
        // displays.
        CustomServicePop pop = new CustomServicePop(this, mOrderDetail.merchantMobile);
        pop.showPopupWindow();
    }

    @OnClick(R.id.tv_payment_detail)
    public void detail() {
        PaymentList.startMe(getActivity(),mOrderId);//进入支付流水界面
    }

    /**
     * The order id is wrapped by ParamUtil.getParam and posted; DataCallBack parses the reply into
     * the entity OrderDetail class and reports it back under the tag given as TAG_KEY.
     */
    @Override
    protected void initData() {
        //获取订单详情
        OkHttpUtils.post().url("http://api.example:8080/hostel_app/order/detail").tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                            // The anonymous map reads mOrderId at call time, so
                            // initBundleAndParams must have set it first.
                            put("order_uuid", mOrderId);
                        }}
                )).build().execute(new DataCallBack(
                com.brimevio.hostel.entity.OrderDetail.class, new HashMap<String, Object>() {{
            put("TAG_KEY", TAG_ORDER_DETAIL);
        }}, this));
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        // Tags are compared by content; a tag matching none of the three constants is ignored.
        if (tag.equals(TAG_ORDER_DETAIL)) {
            //获取订单详情信息
            com.brimevio.hostel.entity.OrderDetail orderDetail = (com.brimevio.hostel.entity.OrderDetail) response;
            com.brimevio.hostel.entity.OrderDetail.DataEntity data = null;

            // A null response or a missing data object leaves the views and mOrderDetail
            // untouched, so the phone tap stays inert.
            if (orderDetail != null) {
                data = orderDetail.data;
            }

            if (data != null) {
                mOrderDetail = data;
                Glide.with(getActivity()).load(data.cover).into(ivLogo);//加载图片
                UIHelper.setText(tvName, data.hostelName);//标题赋值
                UIHelper.setText(tvSubtitle, data.getBedDetailReadable());//副标题赋值
                UIHelper.setText(tvPhone, "联系电话：" + data.merchantMobile);//联系电话赋值
                UIHelper.setText(tvAddress, data.fullAddress);//地点信息
                UIHelper.setText(tvOrderId, data.orderId);//订单ID
                UIHelper.setText(tvOrderTime, data.created);//点单时间
                UIHelper.setText(tvOrderState, data.stateDesc);//订单状态描述
                // Check-in and check-out are reformatted to a month-and-day pattern before
                // display.
                UIHelper.setText(tvTripIn, TimeUtil.getFormatStringDate(data.checkIn, null, "MM月dd日"));//入住时间
                UIHelper.setText(tvTripOut, TimeUtil.getFormatStringDate(data.checkOut, null, "MM月dd日"));//退住时间
                // The numeric fields are turned into text by concatenation; for example, 3 days
                // shows as "3".
                UIHelper.setText(tvTripTime, data.days + "");// 旅行总共的天数
                UIHelper.setText(tvOrderRoomNum, data.bedNumber + "");//预定的床位数
                UIHelper.setText(etOrderUser, data.name);//入住人姓名
                UIHelper.setText(etOrderUserPhone, data.phone);//入住人联系电话
                UIHelper.setText(etMsg, data.leaveMessage);//留言箱
                // Money values are shown exactly as their default string form, with no currency
                // formatting.
                UIHelper.setText(tvTotalPrice, "" + data.orderMoney);//订单总钱数
                UIHelper.setText(tvDiscount, "" + data.couponMoney);//优惠钱数

                // States 0 and 1 keep the pay bar visible; a state of 2 or higher hides it.
                if (data.state > 1) {
                    viewPayBar.setVisibility(View.GONE);//订单状态大于1时隐藏支付条
                } else {
                    viewPayBar.setVisibility(View.VISIBLE);//显示支付条
                }

            }

        } else if (tag.equals(TAG_PAY_ALIPAY)) {
            //支付宝支付
            AlipayReq alipayReq = (AlipayReq) response;
            // The server's parameter string is handed unchanged to the SDK call in handleAlipay.
            handleAlipay(alipayReq.getParams());//发起支付宝的支付
        } else if (tag.equals(TAG_PAY_WECHAT)) {
            //微信支付
            WechatPayReq wechatPayReq = (WechatPayReq) response;
            PayReq request = wechatPayReq.getRequest();//获取微信支付的实体类
            // A reply without a PayReq starts nothing and shows no message.
            if (request != null)
                handleWechatPay(request);//发起微信支付
        }
    }


    /**
     * 发起微信支付
     * @param request
     */
    private void handleWechatPay(PayReq request) {
        logger.d("handleWechatPay() called with: request = [" + request.appId + " | " + request.partnerId + " | " + request.prepayId + " | " + request.packageValue + " | " + request.nonceStr + " | " + request.timeStamp + " | " + request.sign + "]");
        // sendReq only hands the request to WeChat; the outcome reaches this class later through
        // onEvent, not through a return value.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null, false);
        api.registerApp("YOUR_WECHAT_APP_ID");//向微信注册app

        api.sendReq(request);
    }

    /**
     * 发起支付宝支付
     * @param payInfo
     */
    private void handleAlipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread instead of the
        // main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo, true);

                // The raw result string travels in msg.obj to mHandler, so all UI work after
                // payment runs on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without an explicit Looper, the Handler binds to the thread that builds the
     * activity, which is the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Worked cases: "9000" opens PaySuccess with true and finishes; "8000" only
                    // shows a pending warning and stays on this page; any other status shows a
                    // failure toast, opens PaySuccess with false and finishes.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        PaySuccess.startMe(getActivity(), true, mOrderId);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        toastWarning("支付结果确认中");//支付结果未知
                    } else {
                        //支付失败
                        toastWarning("支付失败");
                        PaySuccess.startMe(getActivity(), false, mOrderId);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


    /**
     * PayPop reports the chosen option as an Integer in objs[0]; 0 selects Alipay and any other
     * value selects WeChat.
     */
    @OnClick(R.id.tv_pay)
    public void setTvPay() {
        //开启支付方式选择框 返回type有支付宝和微信两种类型
        PayPop pop = new PayPop(getActivity());
        pop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Object... objs) {
                int type = (Integer) objs[0];
                if (type == 0) {
                    //支付宝
                    getAlipayInfo();
                } else {
                    //微信
                    getWechatPayInfo();
                }
            }
        });
        pop.showPopupWindow();
    }

    /**
     * 获取微信的支付信息
     */
    private void getWechatPayInfo() {
        // The request has the same shape as the detail request, but the reply is parsed as
        // WechatPayReq and routed back under TAG_PAY_WECHAT.
        OkHttpUtils.post().url("https://api.example:8080/hostel_app/pay/wxpay").tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                            put("order_uuid", mOrderId);
                        }}
                )).build().execute(new DataCallBack(WechatPayReq.class, new HashMap<String, Object>() {{
            put("TAG_KEY", TAG_PAY_WECHAT);
        }}, this));
    }

    /**
     * 获取支付宝的支付信息
     */
    private void getAlipayInfo() {
        // The reply is parsed as AlipayReq and routed under TAG_PAY_ALIPAY, which leads to
        // handleAlipay.
        OkHttpUtils.post().url("https://api.example:8080/hostel_app/pay/alipay").tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                            put("order_uuid", mOrderId);
                        }}
                )).build().execute(new DataCallBack(AlipayReq.class, new HashMap<String, Object>() {{
            put("TAG_KEY", TAG_PAY_ALIPAY);
        }}, this));
    }


    /**
     * All three known tags show the same warning with msg, and code is not used; unknown tags fail
     * silently.
     */
    @Override
    public void onError(String tag, int code, String msg) {
        if (tag.equals(TAG_ORDER_DETAIL)) {
            //获取订单详情失败
            toastWarning(msg);
        } else if (tag.equals(TAG_PAY_ALIPAY)) {
            //获取支付宝信息失败
            toastWarning(msg);
        } else if (tag.equals(TAG_PAY_WECHAT)) {
            //获取微信支付信息失败
            toastWarning(msg);
        }
    }

    /**
     * For a failed entity, the warning text comes from response.getMessage(), with the same
     * per-tag handling as the other onError.
     */
    @Override
    public void onError(String tag, Entity response) {
        if (tag.equals(TAG_ORDER_DETAIL)) {
            //获取订单详情失败
            toastWarning(response.getMessage());
        } else if (tag.equals(TAG_PAY_ALIPAY)) {
            //获取支付宝信息失败
            toastWarning(response.getMessage());
        } else if (tag.equals(TAG_PAY_WECHAT)) {
            //获取微信支付信息失败
            toastWarning(response.getMessage());
        }
    }

    /**
     * This runs after each tagged request, including the payment ones; the isLoading check skips
     * stopLoading when no indicator is showing.
     */
    @Override
    public void onAfter(String tag) {
        if (isLoading()) {
            stopLoading();
        }
    }

    /**
     * back.code 0 opens PaySuccess as a success and any other code as a failure; unlike the Alipay
     * path, this activity is not finished here.
     */
    @Subscribe
    public void onEvent(PayBack back) {
        //微信支付返回
        PaySuccess.startMe(getActivity(), back.code == 0, mOrderId);
    }
}
