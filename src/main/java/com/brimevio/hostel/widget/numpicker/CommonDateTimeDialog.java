/*
 * Shows a year-month-day picker in a dialog and reports the picked date. The constructors size the
 * window, inject the three pickers and seed them from the given date or from today. Listeners on
 * the pickers keep the day range valid for the month and year, and carry wraps from day into month
 * and from month into year. On submit, getDate rebuilds a Date from the picker values and hands it
 * to the listener.
 */
package com.brimevio.hostel.widget.numpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonDateTimeDialog extends Dialog {
    /**
     * Screen width in pixels, read once from the first dialog's context and shared by every later
     * instance; the context must be an Activity because of the cast.
     */
    private static int width = 0;
    private static final int START_YEAR = 1900;
    /**
     * Set on each initDate to the current year plus 200, so the upper bound tracks today rather
     * than the preset date.
     */
    private static int END_YEAR;


    @InjectViews({R.id.np_year, R.id.np_month, R.id.np_day})
    List<NumberPicker> mNPViewList;


    private OnItemClickListener onItemClickListener;
    private Date date;

    /**
     * Month numbers with 31 days, as strings without leading zeros, so they match
     * String.valueOf(month) in setDayValue.
     */
    String[] months_big = {"1", "3", "5", "7", "8", "10", "12"}; //大月份的月份
    final List<String> list_big = Arrays.asList(months_big);
    /**
     * Month numbers with 30 days; February is the only month in neither list.
     */
    String[] months_little = {"4", "6", "9", "11"};  //小月份
    final List<String> list_little = Arrays.asList(months_little);


    private String year = START_YEAR + "";
    private String month = "01";
    private String day = "01";


    public CommonDateTimeDialog(Context context) {
        super(context, R.style.timedialog);
        if (width == 0)
            width = UIHelper.getDisplayMetrics((Activity) context).widthPixels;
        init();
    }

    public CommonDateTimeDialog(Context context, Date date) {
        super(context, R.style.timedialog);
        if (width == 0)
            width = UIHelper.getDisplayMetrics((Activity) context).widthPixels;
        this.date = date;
        init();
    }


    /**
     * Order matters: the views exist only after setContentView, mNPViewList is filled by inject,
     * and initDate reads it.
     */
    private void init() {
        this.setContentView(R.layout.dialog_common_date_time);
        ButterKnife.inject(this);
        initView();
        initDate();
    }

    private void initView() {
        // Five sixths of the cached screen width, e.g. 1080 px gives 900 px, with the height
        // fitting the content.
        getWindow().setLayout(width * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initDate() {

        Calendar calendar = Calendar.getInstance();


        END_YEAR = calendar.get(Calendar.YEAR) + 200;
        // Without a preset date the pickers start on today.
        if (date != null)
            calendar.setTime(date);
        int NOW_YEAR = calendar.get(Calendar.YEAR);
        int NOW_MONTH = calendar.get(Calendar.MONTH) + 1;
        mNPViewList.get(0).setMinValue(START_YEAR);
        mNPViewList.get(0).setMaxValue(END_YEAR);
        mNPViewList.get(0).setValue(NOW_YEAR);
        // A new year refreshes the day range, so February follows the leap rule.
        mNPViewList.get(0).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setDayValue(newVal, mNPViewList.get(1).getValue());
            }
        });
        mNPViewList.get(1).setMinValue(1);
        mNPViewList.get(1).setMaxValue(12);
        mNPViewList.get(1).setValue(NOW_MONTH);
        mNPViewList.get(1).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When the month wraps from 12 to 1 or from 1 to 12, the day range is set with the
                // old year. This is harmless because January and December never depend on the
                // year.
                setDayValue(mNPViewList.get(0).getValue(), newVal);
                int minMonVal = mNPViewList.get(1).getMinValue();
                int maxMonVal = mNPViewList.get(1).getMaxValue();
                // A wrap from the last month to the first moves the year forward, e.g. December
                // 2023 stepping to 1 gives January 2024; the reverse wrap moves it back.
                if (newVal == minMonVal && oldVal == maxMonVal) {
                    mNPViewList.get(0).setValue(mNPViewList.get(0).getValue() + 1);
                } else if (oldVal == minMonVal && newVal == maxMonVal) {
                    mNPViewList.get(0).setValue(mNPViewList.get(0).getValue() - 1);
                }
            }
        });


        // Wrapping the day past its last or first value steps the month. In December or January it
        // steps the year too. The day range then follows the new month, which setValue does not
        // report to the month listener.
        mNPViewList.get(2).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                int minMonVal = mNPViewList.get(1).getMinValue();
                int maxMonVal = mNPViewList.get(1).getMaxValue();
                int minDayVal = mNPViewList.get(2).getMinValue();
                int maxDayVal = mNPViewList.get(2).getMaxValue();
                // A day wrap is detected the same way: the new value is at the range minimum and
                // the old value at the maximum, e.g. 31 to 1 in a 31-day month.
                if (newVal == minDayVal && oldVal == maxDayVal) {
                    if (mNPViewList.get(1).getValue() == maxMonVal) {
                        //如果是12月
                        mNPViewList.get(0).setValue(mNPViewList.get(0).getValue() + 1);
                    }
                    mNPViewList.get(1).setValue(mNPViewList.get(1).getValue() + 1);
                    setDayValue(mNPViewList.get(0).getValue(), mNPViewList.get(1).getValue());
                } else if (oldVal == minDayVal && newVal == maxDayVal) {
                    if (mNPViewList.get(1).getValue() == minMonVal) {
                        //如果是1月
                        mNPViewList.get(0).setValue(mNPViewList.get(0).getValue() - 1);
                    }
                    mNPViewList.get(1).setValue(mNPViewList.get(1).getValue() - 1);
                    setDayValue(mNPViewList.get(0).getValue(), mNPViewList.get(1).getValue());
                }
            }
        });

        // Applies the starting day from the preset date or today.
        setDayValue(mNPViewList.get(0).getValue(), mNPViewList.get(1).getValue(), calendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Starts from the current moment, so the hour, minute, second and milliseconds of the result
     * are those of the call, not midnight. The month picker is 1-based and Calendar months are
     * 0-based, hence the minus one.
     */
    public Date getDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, mNPViewList.get(0).getValue());
        cal.set(Calendar.MONTH, mNPViewList.get(1).getValue() - 1);
        cal.set(Calendar.DAY_OF_MONTH, mNPViewList.get(2).getValue());
        return cal.getTime();
    }

    /**
     * 设置天数
     *
     * @param year
     * @param month
     */
    private void setDayValue(int year, int month) {
        // The range comes from the month alone, except for February, where the year decides.
        if (list_big.contains(String.valueOf(month))) {
            mNPViewList.get(2).setMinValue(1);
            mNPViewList.get(2).setMaxValue(31);
        } else if (list_little.contains(String.valueOf(month))) {
            mNPViewList.get(2).setMinValue(1);
            mNPViewList.get(2).setMaxValue(30);
        } else {
            // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
            if (((year % 4 == 0) && (year % 100 != 0))
                    || (year % 400 == 0)) {
                mNPViewList.get(2).setMinValue(1);
                mNPViewList.get(2).setMaxValue(29);
            } else {
                mNPViewList.get(2).setMinValue(1);
                mNPViewList.get(2).setMaxValue(28);
            }
        }
    }

    private void setDayValue(int year, int month, int day) {
        setDayValue(year, month);
        // The range goes in before the value, so the day is checked against the month's real
        // length.
        mNPViewList.get(2).setValue(day);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void clickView(View v) {
        // The dialog closes on either button. Only the submit view reaches the listener, which
        // gets the date from getDate; nothing is reported without a listener.
        dismiss();
        if (onItemClickListener != null && v.getId() == R.id.tv_submit) {
            onItemClickListener.onClick(getDate());
        }
    }


    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
