/*
 * Lets the user pick one integer from a bounded range in a dialog with a title. The constructor
 * stores the title, default, minimum and maximum, then sets the layout, injects the views, sizes
 * the window and loads the picker. Submit passes the chosen integer to the listener, while cancel
 * only closes.
 */
package com.brimevio.hostel.widget.numpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;

public class CommonNumberPickerDialog extends Dialog {
    /**
     * Screen width cached from the first instance's Activity and shared across instances.
     */
    private static int width = 0;

    @InjectView(R.id.np_day)
    NumberPicker mNpDays;
    @InjectView(R.id.tv_title)
    TextView mTitleView;

    private OnItemClickListener onItemClickListener;
    private int days = 1;
    private String title;

    int defaultnum;
    int min;
    int max;

    public CommonNumberPickerDialog(Context context, String title, int defaultnum, int min, int max) {
        super(context, R.style.timedialog);
        if (width == 0)
            width = UIHelper.getDisplayMetrics((Activity) context).widthPixels;
        this.defaultnum = defaultnum;
        this.min = min;
        this.max = max;
        this.title = title;
        init();
    }

    private void init() {
        this.setContentView(R.layout.dialog_common_number_picker);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        getWindow().setLayout(width * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView.setText(title);

    }

    private void initData() {
        // Bounds go in before the value, so the default is checked against min and max rather than
        // the picker's earlier range.
        mNpDays.setMinValue(min);
        mNpDays.setMaxValue(max);
        mNpDays.setValue(defaultnum);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void clickView(View v) {
        dismiss();
        // The dialog is dismissed first, and the value is read afterwards, only for the submit
        // view and only when a listener is set.
        if (onItemClickListener != null && v.getId() == R.id.tv_submit) {
            onItemClickListener.onClick(mNpDays.getValue());
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
