/*
 * Shows a booking form for one room and sends the order. startMe packs the room, goods and stay
 * dates into the intent that initBundleAndParams reads back. initView fills the form, asks for day
 * prices when both dates are known, and sends the user to sign-in when no stored User is found.
 * Prices, picked goods and coupon live in mTripDate, mGoodsSelected and mCouponData, filled from
 * the day-price reply, a TripDate event and two activity results, and both calculate and detail
 * total them. Tapping pay checks the dates and contact fields, posts the order, and on a 200 reply
 * opens the order's detail and closes.
 */
package com.brimevio.hostel.ui.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.Logger;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.Good;
import com.brimevio.hostel.entity.MakeOrder;
import com.brimevio.hostel.entity.Payment;
import com.brimevio.hostel.entity.Room;
import com.brimevio.hostel.entity.RoomPrices;
import com.brimevio.hostel.entity.info.CouponData;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.event.TripDate;
import com.brimevio.hostel.ui.SignIn;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.ui.homepage.PaidService;
import com.brimevio.hostel.ui.mine.CouponNew;
import com.brimevio.hostel.widget.numpicker.CommonNumberPickerDialog;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network replies come back through onResponse, onError and onAfter keyed by the TAG_KEY string
 * each request gives to DataCallBack, so each tag constant must match a case in onResponse.
 */
public class PreOrder extends BaseActivity {

    private final String TAG_ROOM_PRICES = "tag_room_prices";

    private static final String TAG_MAKE_ORDER = "tag_make_order";

    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.line)
    View line;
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
    @InjectView(R.id.ll_order_info)
    LinearLayout llOrderInfo;

    @InjectView(R.id.ll_trip_time_container)
    LinearLayout llTripTimeContainer;
    @InjectView(R.id.tv_trip_in)
    TextView tvTripIn;
    @InjectView(R.id.tv_trip_time)
    TextView tvTripTime;
    @InjectView(R.id.tv_trip_out)
    TextView tvTripOut;
    @InjectView(R.id.tv_order_room_num)
    TextView tvOrderRoomNum;
    @InjectView(R.id.et_order_user)
    EditText tvOrderUser;
    @InjectView(R.id.et_order_user_phone)
    EditText tvOrderUserPhone;
    @InjectView(R.id.iv_service)
    ImageView ivService;
    @InjectView(R.id.ll_service_head)
    LinearLayout llServiceHead;
    @InjectView(R.id.ll_service)
    LinearLayout llService;
    @InjectView(R.id.tv_order_coupon)
    TextView tvOrderCoupon;

    @InjectView(R.id.et_msg)
    EditText etMsg;

    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @InjectView(R.id.tv_discount)
    TextView tvDiscount;

    @InjectView(R.id.tv_pay)
    TextView tvPay;

    @InjectView(R.id.tv_payment_detail)
    TextView tvPaymentDetail;

    @InjectView(R.id.ll_hostel_info)
    View llHostelInfo;

    @InjectView(R.id.ll_order_room_num)
    View llRoomNum;

    @InjectView(R.id.ll_coupon)
    View llCoupon;

    /**
     * Request codes given to the coupon and paid-service screens; onActivityResult tells the two
     * results apart by them.
     */
    private static final int REQUEST_CODE_COUPON = 100;

    private static final int REQUEST_CODE_SERVICE = 101;
    /**
     * Goods list handed in by startMe and passed whole to the paid-service screen; the picked
     * subset comes back as mGoodsSelected.
     */
    private ArrayList<Good> goods;

    private Room room;
    /**
     * Stay bounds in epoch milliseconds from the intent; 0 means not given.
     */
    private long startDate;

    private long endDate;
    /**
     * Check-in and check-out days; null until set from the intent or a TripDate event, and
     * checkTime blocks the order while either is null.
     */
    private Date dateIn;

    private Date dateOut;

    /**
     * Per-night prices for the stay, built from the day-price reply or replaced by a TripDate
     * event; calculate and detail read it.
     */
    private TripDate mTripDate;


    private ArrayList<Good> mGoodsSelected;

    /**
     * Coupon chosen on the coupon screen, or null; its money is subtracted from totals and its
     * uuid is sent with the order.
     */
    private CouponData mCouponData;

    /**
     * The bundle keys here must match those read in initBundleAndParams; goods travels through
     * putSerializable, so the list and its items must be serializable.
     */
    public static void startMe(Context context, Room room, ArrayList<Good> goods, long startDate, long endDate) {
        Logger.getLogger().d(
                "startMe() called with: context = [" + context + "], room = [" + room + "], goods = [" + goods + "]");
        Bundle bundle = new Bundle();
        bundle.putParcelable("room", room);
        bundle.putSerializable("goods", goods);
        bundle.putLong("startDate", startDate);
        bundle.putLong("endDate", endDate);
        UIHelper.IntentToOtherWithLeftAnim(context, PreOrder.class, bundle);
    }

    @OnClick(R.id.iv_left)
    public void back() {
        goBack();
    }

    @OnClick(R.id.tv_payment_detail)
    public void detail() {
        ArrayList<Payment> list = new ArrayList<>();
        // The day prices come with the dayPrice reply; until then there is nothing to list.
        if (dateIn != null && dateOut != null && mTripDate != null) {

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateIn);

            long endTime = dateOut.getTime();

            double totalPrice = 0;
            for (TripDate.DatePrice bean : mTripDate.datePrices) {
                // One row per night with that night's date and price; the running total adds each
                // price.
                list.add(new Payment(TimeUtil.formatDate(bean.date, "yyyy年MM月dd日"), 1, bean.price, 1, 2));
                totalPrice += bean.price;
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }

            if (mGoodsSelected != null && mGoodsSelected.size() > 0) {
                for (Good bean : mGoodsSelected) {
                    if (bean.num > 0) {
                        // Goods with num 0 are left out, the same rule calculate applies; each row
                        // adds count times unit price.
                        list.add(new Payment(bean.getTitle(), bean.num, bean.getMoney(), 1, 2));
                        totalPrice += bean.num * bean.getMoney();
                    }
                }
            }

            if (mCouponData != null) {
                // The coupon row is the only one with 2 as its fourth argument, and its money is
                // taken off: nights of 200 and 200 with a coupon of 50 give 350.
                list.add(new Payment(mCouponData.name, 1, mCouponData.money, 2, 2));
                totalPrice -= mCouponData.money;
            }

            // The total row is appended last, then a row with amount 0 is inserted at index 0, so
            // the list opens with that row and ends with the total.
            list.add(new Payment("", 1, totalPrice, 1, 3));
            list.add(0, new Payment("", 1, 0, 1, 1));

            PaymentList.startMe(this, list);
        }
    }

    /**
     * Sums the picked goods, the stay's room prices and minus the coupon, each part optional: two
     * goods of 15 with num 2 each give 60, room prices of 300 make 360, a coupon of 50 leaves 310.
     * The discount view shows the coupon money, or ¥0 with no coupon.
     */
    private void calculate() {
        double totalFee = 0;
        if (mGoodsSelected != null && mGoodsSelected.size() > 0) {
            for (Good bean : mGoodsSelected) {
                if (bean.num > 0) {
                    totalFee += bean.num * bean.getMoney();
                }
            }
        }

        if (mTripDate != null) {
            totalFee += mTripDate.getAllRoomPrices();
        }

        if (mCouponData != null) {
            totalFee -= mCouponData.money;
        }
        tvTotalPrice.setText("¥" + StringUtils.toPrice(totalFee));
        if (mCouponData != null) {
            tvDiscount.setText("¥" + StringUtils.toPrice(mCouponData.money));
        } else {
            tvDiscount.setText("¥0");
        }
    }



    @Override
    protected int getContentViewId() {
        return R.layout.oder_detail;
    }

    @Override
    protected void initBundleAndParams() {
        // A missing start or end extra reads as 0, which initView treats as no date.
        room = getIntent().getParcelableExtra("room");
        goods = (ArrayList<Good>) getIntent().getSerializableExtra("goods");
        startDate = getIntent().getLongExtra("startDate", 0);
        endDate = getIntent().getLongExtra("endDate", 0);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("预定");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order info, hostel info and room-count rows are hidden on this screen, and the pay
        // button shows the booking label.
        llOrderInfo.setVisibility(View.GONE);
        llHostelInfo.setVisibility(View.GONE);
        llRoomNum.setVisibility(View.GONE);
        tvPay.setText("预定");

        // Runs before any goods, prices or coupon are set, so it shows the total of nothing picked
        // yet.
        calculate();

        Glide.with(getActivity()).load(room.getCover()).into(ivLogo);
        tvSubtitle.setText(room.getBedDetailReadable());
        tvName.setText(room.getName());
        // A date is used only when positive, and the day-price request goes out only when both
        // dates are set.
        if (startDate > 0) {
            dateIn = new Date(startDate);
            tvTripIn.setText(TimeUtil.formatDate(dateIn, "yyyy-MM-dd"));
        }
        if (endDate > 0) {
            dateOut = new Date(endDate);
            tvTripOut.setText(TimeUtil.formatDate(dateOut, "yyyy-MM-dd"));
        }
        if (dateOut != null && dateIn != null) {
            // stay time
            int stayTime = (int) ((endDate - startDate) / 1000 / 60 / 60 / 24);
            tvTripTime.setText(stayTime + "天");

            getDefaultDayPrices();
        }

        mRealm = Realm.getDefaultInstance();
        User user = null;
        // The first stored User is copied out of Realm; any exception from the query or the copy
        // is swallowed, so user stays null.
        try {
            User u = mRealm.where(User.class).findFirst();
            user = mRealm.copyFromRealm(u);
        } catch (Exception e) {

        }

        // Without a user the sign-in screen opens with argument 2 and this screen closes, so no
        // order is placed signed out.
        if (user == null) {
            SignIn.startMe(getActivity(), 2);
            finish();
        } else {
            UIHelper.setText(tvOrderUser, user.getName());
            UIHelper.setText(tvOrderUserPhone, user.getPhone());

            showNoService();
        }
    }

    /**
     * Asks for the room's day prices from today to one month ahead, not for the chosen stay, and
     * the stay's nights are then looked up in that reply. The reply reaches onResponse under
     * TAG_ROOM_PRICES, and onAfter stops the loading started here.
     */
    private void getDefaultDayPrices() {
        startLoading();
        OkHttpUtils.post().url("http://www.hostel-api.example:8080/hostel_app/hostel/dayPrice")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        Date dateNow = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateNow); // 设置当前日期
                        calendar.add(Calendar.MONTH, 1); // 月份+1
                        Date dateMonth = calendar.getTime(); // 结果

                        put("hostel_uuid", room.getUuid());
                        put("start", TimeUtil.hostelFormat.format(dateNow));
                        put("end", TimeUtil.hostelFormat.format(dateMonth));
                    }
                }))
                .build().execute(new DataCallBack(RoomPrices.class, new HashMap<String, Object>() {
            {
                put("TAG_KEY", TAG_ROOM_PRICES);
            }
        }, this));
    }

    @OnClick(R.id.ll_trip_time_container)
    public void setTripTime() {
        // Opens the calendar with the current dates; a TripDate posted on the event bus is then
        // handled by onUserEvent.
        CalendarPicker.startMe(getActivity(), room.getUuid(), dateIn, dateOut);
    }


    @Override
    protected void initData() {
        // Subscribes to TripDate events; onDestroy unsubscribes, so events stop reaching the
        // screen once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_phone)
    public void setTvPhone(TextView tvPhone) {
        try {
            // Opens the dialer with an empty tel: number; any failure to start it is ignored.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.tv_pay)
    public void setTvPay(TextView tvPay) {

        // Checks run in order dates, contact name, contact phone; the first failure shows a
        // warning and returns before any request.
        if (!checkTime()) {
            toastWarning("请选择适合的住宿时间");
            return;
        }


        final String name = tvOrderUser.getText().toString().trim();
        final String phone = tvOrderUserPhone.getText().toString().trim();

        if (StringUtils.isEmptyOrNull(name)) {
            toastWarning("请输入联系人");
            return;
        }

        if (StringUtils.isEmptyOrNull(phone)) {
            toastWarning("请输入联系电话");
            return;
        }

        startLoading();
        OkHttpUtils.post().url("https://www.hostel-api.example:8080/hostel_app/order/create")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        // goodUuid repeats each good's uuid num times, joined by commas: good A
                        // with num 2 and B with num 1 give A,A,B. With no goods it stays empty, as
                        // couponUuid does without a coupon.
                        String goodUuid = "";
                        String couponUuid = "";

                        if (mCouponData != null) {
                            couponUuid = mCouponData.uuid;
                        }
                        if (mGoodsSelected != null) {
                            for (Good bean : mGoodsSelected) {
                                for (int i = 0; i < bean.num; i++) {
                                    goodUuid += (goodUuid.isEmpty() ? "" : ",") + bean.getUuid();
                                }
                            }
                        }

                        put("hostel_uuid", room.getUuid());
                        // Dates go out as yyyy-MM-dd; checkTime has already made sure both are
                        // set.
                        put("check_in", TimeUtil.formatDate(dateIn, "yyyy-MM-dd"));
                        put("check_out", TimeUtil.formatDate(dateOut, "yyyy-MM-dd"));
                        put("good_uuid", goodUuid);
                        put("coupon_uuid", couponUuid);
                        put("leave_message", etMsg.getText().toString().trim());

                        // Contact name and phone are the trimmed values checked above.
                        put("contacts", name);
                        put("phone", phone);
                    }
                }))
                .build().execute(new DataCallBack(MakeOrder.class, new HashMap<String, Object>() {
            {
                put("TAG_KEY", TAG_MAKE_ORDER);
            }
        }, this));
    }

    private boolean checkTime() {
        return !(dateIn == null || dateOut == null);
    }

    @OnClick({R.id.tv_order_room_num, R.id.ll_order_room_num})
    public void setTvOrderRoomNum() {
        // The room-count text must parse as an integer because it seeds the picker, which offers 1
        // to 99; the picked value o[0] is written back as text.
        CommonNumberPickerDialog dialog = new CommonNumberPickerDialog(this, "房间数量",
                Integer.valueOf(tvOrderRoomNum.getText().toString().trim()), 1, 99);
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Object... o) {
                tvOrderRoomNum.setText("" + o[0]);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.ll_coupon)
    public void setLlCoupon() {
        // The chosen coupon returns to onActivityResult under REQUEST_CODE_COUPON.
        CouponNew.startMeForCoupon(getActivity(), REQUEST_CODE_COUPON);
    }

    @OnClick(R.id.ll_service_head)
    public void setLlService(LinearLayout llService) {
        // Passes the full goods list; the picked goods return to onActivityResult under
        // REQUEST_CODE_SERVICE.
        PaidService.startMeForPaid(getActivity(), goods, REQUEST_CODE_SERVICE);
    }


    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);

        // Tags are the TAG_KEY values given to DataCallBack in getDefaultDayPrices and setTvPay.
        switch (tag) {
            case TAG_ROOM_PRICES:
                RoomPrices roomPrices = (RoomPrices) response;
                mTripDate = new TripDate();
                mTripDate.selectedDates = new ArrayList<>();
                mTripDate.datePrices = new ArrayList<>();
                // Walks night by night from dateIn, adding each date and its price until reaching
                // the day of dateOut, then adds dateOut to the dates only: in on the 1st and out
                // on the 3rd gives prices for the 1st and 2nd and three selected dates.
                Date tempDate = dateIn;
                while (true) {
                    if (!TimeUtil.isSameDate(tempDate, dateOut)) {
                        mTripDate.selectedDates.add(tempDate);
                        mTripDate.datePrices.add(new TripDate.DatePrice(RoomPrices.getOneDayPrice(roomPrices, tempDate), tempDate));
                    } else {
                        break;
                    }
                    // Steps a fixed 24 hours in milliseconds, while isSameDate decides the stop by
                    // calendar day.
                    tempDate = new Date(tempDate.getTime() + 24 * 60 * 60 * 1000);
                }
                mTripDate.selectedDates.add(dateOut);

                // Only room prices are shown here; goods and coupon are added at the next
                // calculate.
                tvTotalPrice.setText("¥" + StringUtils.toPrice(mTripDate.getAllRoomPrices()));

                break;

            case TAG_MAKE_ORDER:
                MakeOrder makeOrder = (MakeOrder) response;
                if (makeOrder != null) {
                    // Only code 200 opens the new order's detail by its uuid and closes this
                    // screen; other codes leave the form as it is.
                    if (makeOrder.getCode() == 200) {
                        OrderDetail.startMe(getActivity(), makeOrder.data.uuid);
                        finish();
                    }
                }

                break;
        }

    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Runs when each request ends, so it stops the loading started before both requests.
        stopLoading();
    }

    @Override
    public void onUserError(String msg) {
        super.onUserError(msg);
    }

    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        // Shows the message from the failed reply.
        toastWarning(response.getMessage());
    }

    /**
     * The service row's icon shows whether goods are picked: the arrow when none, the check mark
     * when some.
     */
    private void showNoService() {
        ivService.setImageResource(R.mipmap.ic_arrow_right);
    }

    private void showService() {
        ivService.setImageResource(R.mipmap.ic_order_check);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.d(
                "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode
                        + "], data = [" + data + "]");
        switch (requestCode) {
            case REQUEST_CODE_COUPON:
                if (resultCode == RESULT_OK) {
                    // A null coupon extra clears the choice and shows the not-used label.
                    mCouponData = data.getParcelableExtra("CouponData");
                    if (mCouponData == null) {
                        tvOrderCoupon.setText("未使用");
                    } else {
                        tvOrderCoupon.setText(mCouponData.name + "-" + StringUtils.toPrice(mCouponData.money));
                        tvTotalPrice.setText("¥" + (room.getPrice() - mCouponData.money));
                        tvDiscount.setText("¥" + mCouponData.money);
                    }
                    // Recomputes total and discount from goods, room prices and coupon together.
                    calculate();
                }
                break;
            case REQUEST_CODE_SERVICE:
                if (resultCode == RESULT_OK) {
                    // The returned list replaces the previous pick and the rows are rebuilt from
                    // empty, one inflated row per good with its title and count.
                    mGoodsSelected = (ArrayList<Good>) data.getSerializableExtra("goods");

                    llService.removeAllViews();
                    if (mGoodsSelected != null && mGoodsSelected.size() > 0) {
                        showService();
                        for (int i = 0; i < mGoodsSelected.size(); i++) {
                            Good goodItem = mGoodsSelected.get(i);
                            View goodItemView = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.order_goods_selected, llService, false);
                            llService.addView(goodItemView);

                            TextView tvLable = (TextView) goodItemView.findViewById(R.id.tv_lable);
                            TextView tvInfo = (TextView) goodItemView.findViewById(R.id.tv_info);

                            tvLable.setText(goodItem.getTitle());
                            tvInfo.setText(String.valueOf(goodItem.num));

                        }

                    } else {
                        showNoService();
                    }

                    calculate();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(TripDate tripDate) {
        logger.d("onUserEvent() called with: mTripDate = [" + tripDate + "]");

        List<Date> selectedDates = tripDate.selectedDates;
        // Fewer than two dates means no full range was picked, so the event is ignored.
        if (selectedDates == null || selectedDates.size() < 2) {
            return;
        }

        // in date
        tvTripIn.setText(tripDate.getDateInForAPI());
        // out date
        tvTripOut.setText(tripDate.getDateOutForAPI());

        // Dates and mTripDate come from the event, replacing any built from the day-price reply,
        // so calculate and detail use its prices.
        dateIn = tripDate.getDateIn();
        dateOut = tripDate.getDateOut();

        // date long
        int stayTime = (int) ((dateOut.getTime() - dateIn.getTime()) / 1000 / 60 / 60 / 24);
        tvTripTime.setText(stayTime + "天");

        mTripDate = tripDate;

        calculate();
    }
}
