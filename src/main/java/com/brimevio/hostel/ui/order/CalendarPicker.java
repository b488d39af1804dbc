/*
 * Lets the user pick a check-in and check-out range for one hostel on a calendar that shows each
 * day's price, and posts the chosen nights with prices when the screen closes. startMe passes the
 * hostel id and optional preselected dates as Intent extras, and initBundleAndParams reads them
 * back. initData starts the price request and sets up the calendar in range mode. When prices
 * arrive, onResponse stores them and installs SampleDecorator, which labels each cell from
 * mRoomPrices and the current selection. A second tap calls goBack, and onDestroy turns the
 * selection into a TripDate event on EventBus.
 */
package com.brimevio.hostel.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.RoomPrices;
import com.brimevio.hostel.event.TripDate;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DayViewAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 日历选择
 */
public class CalendarPicker extends BaseActivity
{
    /**
     * Value of TAG_KEY in getRoomPriceInfo; onResponse switches on it, so the two must match.
     */
    private final String TAG_ROOM_PRICES = "tag_room_prices";

    /**
     * Extra keys shared by startMe, which writes them, and initBundleAndParams, which reads them.
     */
    private static final String KEY_DATE_STAY = "intent_key_data_stay";
    private static final String KEY_DATE_LEAVE = "intent_key_data_leave";
    private static final String KEY_HOSTEL_ID = "intent_key_data_hostel_id";

    /**
     * Either date may be null; initData then preselects nothing and shows "未选择" for both ends. The
     * dates travel as Serializable extras.
     */
    public static void startMe (Context context ,String hostelId,Date dateStay,Date dateLeave)
    {
        Intent intent = new Intent(context,CalendarPicker.class);
        intent.putExtra(KEY_DATE_STAY,dateStay);
        intent.putExtra(KEY_DATE_LEAVE,dateLeave);
        intent.putExtra(KEY_HOSTEL_ID,hostelId);
        context.startActivity(intent);
        UIHelper.myTransitionShow(context, UIHelper.AnimType.L2R);
    }

    @OnClick(R.id.iv_left)
    public void back ()
    {
        goBack();
    }

    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.tv_center)
    TextView tvCenter;

    @InjectView(R.id.calendar_view)
    CalendarPickerView calendar;

    @InjectView(R.id.tv_start_date)
    TextView tvStartDate;

    @InjectView(R.id.tv_end_date)
    TextView tvEndDate;

    @Override
    protected int getContentViewId ()
    {
        return R.layout.calendar_picker;
    }




    //-----
    // 业务

    private RoomPrices mRoomPrices;
    /**
     * These only seed the first selection; after that the selection lives in calendar.
     */
    private Date mDateStay;
    private Date mDateLeave;
    private String mHostelId;

    @Override
    protected void initBundleAndParams ()
    {
        Intent intent = getIntent();
        // Without an intent the three fields stay null, which initData treats as "nothing
        // selected".
        if (intent != null)
        {
            mDateStay = (Date) intent.getSerializableExtra(KEY_DATE_STAY);
            mDateLeave = (Date) intent.getSerializableExtra(KEY_DATE_LEAVE);
            mHostelId = intent.getStringExtra(KEY_HOSTEL_ID);
        }
    }

    @Override
    protected void initTitle ()
    {
        tvCenter.setText("入住行程");
    }


    @Override
    protected void initView (Bundle savedInstanceState)
    {

    }


    @Override
    protected void initData ()
    {
        // 获取当前及一个月内价格
        getRoomPriceInfo();

        // 日历选择
        Calendar next_year = Calendar.getInstance();
        // The selectable range runs from today up to one year ahead.
        next_year.add(Calendar.YEAR, 1);

        Calendar last_year = Calendar.getInstance();
        last_year.add(Calendar.YEAR, -1);

        ArrayList<Date> dateSelected = new ArrayList<Date>();
        // Both dates are needed to preselect; if only one is set, neither is selected.
        if (mDateStay == null || mDateLeave == null)
        {
            tvStartDate.setText("未选择");
            tvEndDate.setText("未选择");
        } else
        {
            dateSelected.add(mDateStay);
            dateSelected.add(mDateLeave);
            tvStartDate.setText(TimeUtil.hostelFormat.format(mDateStay));
            tvEndDate.setText(TimeUtil.hostelFormat.format(mDateLeave));
        }


        // In RANGE mode, passing check-in and check-out marks them and every day between as
        // selected.
        calendar.init(new Date(), next_year.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dateSelected);
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener()
        {
            @Override
            public void onDateSelected (Date date)
            {
                // In RANGE mode the list holds every day of the span. For example, tapping the 3rd
                // and then the 5th gives [3, 4, 5], so the first entry is check-in and the last is
                // check-out.
                List<Date> dates = calendar.getSelectedDates();
                if (dates == null || dates.size() == 0)
                {
                    tvStartDate.setText("未选择");
                    tvEndDate.setText("未选择");
                } else
                {
                    Date dateStart = dates.get(0);
                    // 选择了起始
                    if (dates.size() == 1)
                    {
                        tvStartDate.setText(TimeUtil.hostelFormat.format(dateStart));
                        tvEndDate.setText("未选择");
                    } else
                    {
                        // A second tap completes the range, and goBack closes the screen so
                        // onDestroy can publish it.
                        Date dateLeave = dates.get(dates.size() - 1);
                        tvStartDate.setText(TimeUtil.hostelFormat.format(dateStart));
                        tvEndDate.setText(TimeUtil.hostelFormat.format(dateLeave));
                        //选择完成后返回
                        goBack();
                    }
                }

            }

            @Override
            public void onDateUnselected (Date date)
            {
            }
        });
        // Taps on dates outside the range are handled with an empty listener, so nothing visible
        // happens.
        calendar.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener()
        {
            @Override
            public void onInvalidDateSelected (Date date)
            {

            }
        });

        // Each cell becomes one themed TextView, and SampleDecorator later writes the two-line day
        // and price text into it.
        calendar.setCustomDayView(new MyDayViewAdapter());

    }
    private void getRoomPriceInfo ()
    {

        // The loader is stopped in onAfter once the request finishes.
        startLoading();
        // Asks for prices from today to one month ahead. Days after that window get whatever
        // getOneDayPrice returns for them.
        OkHttpUtils.post().url("http://www.hostel-booking.example:8080/hostel_app/hostel/dayPrice").tag(this).params(ParamUtil.getParam(new HashMap<String, String>()
        {
            {
                Date d_now = new Date();
                Calendar cd = Calendar.getInstance();
                cd.setTime(d_now);
                // Calendar clamps the day of month: starting on Jan 31, this gives Feb 28 or 29.
                cd.add(Calendar.MONTH, 1);
                Date d_next = cd.getTime();

                put("hostel_uuid", mHostelId);
                put("start", TimeUtil.hostelFormat.format(d_now));
                put("end", TimeUtil.hostelFormat.format(d_next));
            }
        })).build().execute(new DataCallBack(RoomPrices.class, new HashMap<String, Object>()
        {
            {
                // onResponse and onAfter receive this tag, which routes the result.
                put("TAG_KEY", TAG_ROOM_PRICES);
            }
        }, this));
    }

    @Override
    public void onResponse (String tag, Entity response)
    {
        super.onResponse(tag, response);
        // The switch compares strings, so only TAG_ROOM_PRICES is acted on here.
        switch (tag)
        {
            case TAG_ROOM_PRICES:
                // mRoomPrices stays null until this point; the decorator and onDestroy read it
                // from here on.
                mRoomPrices = (RoomPrices) response;
                // Decorators go in only once prices exist, so before that the cells show plain day
                // numbers.
                calendar.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new SampleDecorator()}));
                break;
        }
    }

    @Override
    public void onAfter (String tag)
    {
        super.onAfter(tag);
        stopLoading();
    }

    @Override
    protected void onDestroy ()
    {
        // Because RANGE mode includes every day of the span, all dates but the last are charged
        // nights. Check-in on the 3rd and check-out on the 5th gives [3, 4, 5] and prices for the
        // 3rd and 4th. A single date (size 1) posts nothing.
        List<Date> selectedDates = calendar.getSelectedDates();
        if (selectedDates.size() >= 2)
        {
            TripDate tripDate = new TripDate();
            tripDate.selectedDates = selectedDates;
            tripDate.datePrices = new ArrayList<>(selectedDates.size() - 1);
            for (int i = 0; i < selectedDates.size(); i++)
            {
                // The last date is the check-out day, which has no night to price.
                if (i == selectedDates.size() - 1)
                {
                    break;
                }
                Date oneDate = selectedDates.get(i);
                double p = RoomPrices.getOneDayPrice(mRoomPrices,oneDate);
                // One no-sale night cancels the whole event: a toast is shown and nothing is
                // posted. super.onDestroy must still run before returning, as Android requires.
                if (p == RoomPrices.PRICE_NO_SALE)
                {
                    toastError("房间已停售");
                    super.onDestroy();
                    return;
                }
                tripDate.datePrices.add(new TripDate.DatePrice(p,oneDate));
            }
            // Subscribers receive every selected date plus one DatePrice per charged night, in
            // date order.
            EventBus.getDefault().post(tripDate);
        }

        super.onDestroy();
    }

    /**
     * Inner class so it can read mRoomPrices and the calendar's live selection for each cell it
     * decorates.
     */
    public class SampleDecorator implements CalendarCellDecorator
    {

        @Override
        public void decorate (CalendarCellView cellView, Date date)
        {

            double dprice = RoomPrices.getOneDayPrice(mRoomPrices,date);
            // Days with no price entry show only the day of the month, with no second line.
            if (dprice == RoomPrices.PRICE_EMPTY)
            {
                // getDate gives the day of the month, 1 to 31.
                String dateStr = Integer.toString(date.getDate());
                SpannableString ss = new SpannableString(dateStr);
                cellView.getDayOfMonthTextView().setText(ss);
            } else
            {
                String dateStr = Integer.toString(date.getDate());
                // The first selected date shows "入住" in place of its number. Once a second date
                // exists, the last date shows "离开".
                if (calendar.getSelectedDates().size() > 0)
                {
                    Date dStart = calendar.getSelectedDates().get(0);
                    if (TimeUtil.isSameDate(date,dStart))
                    {
                        dateStr = "入住";
                    }
                }
                if (calendar.getSelectedDates().size() > 1)
                {
                    Date dLeave = calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1);
                    if (TimeUtil.isSameDate(date,dLeave))
                    {
                        dateStr = "离开";
                    }
                }
                // First line is the label, second is "停售" or the price. For example, day 5 at
                // price p becomes "5", a newline, then "¥" plus StringUtils.toPrice(p).
                SpannableString ss = new SpannableString(dateStr + "\n" + (dprice == RoomPrices.PRICE_NO_SALE ? "停售" : "¥" + StringUtils.toPrice(dprice)));
                // Only the first line, from 0 to dateStr.length(), is shrunk to 80%; the price
                // line keeps full size.
                ss.setSpan(new RelativeSizeSpan(0.8f), 0, dateStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cellView.getDayOfMonthTextView().setText(ss);
            }
        }
    }

    public class MyDayViewAdapter implements DayViewAdapter
    {
        @Override
        public void makeCellView (CalendarCellView parent)
        {
            // Wrapping the context applies the CalendarDayText style to the new TextView.
            TextView tx = new TextView(new ContextThemeWrapper(parent.getContext(), R.style.CalendarDayText));
            // The text mirrors the cell's selected and highlighted states, so state-based colours
            // in the style follow the cell.
            tx.setDuplicateParentStateEnabled(true);
            parent.addView(tx);
            // Registering the view here is what makes getDayOfMonthTextView() in SampleDecorator
            // return it.
            parent.setDayOfMonthTextView(tx);
        }
    }
}
