/*
 * Main screen with one fragment container and four tabs; checking a tab swaps in a lazily created
 * fragment for home, orders, collections or profile. It registers on the default EventBus in
 * initBundleAndParams and unregisters in onDestroy. An OrderInfoEvent opens an alert at once while
 * the screen is started; otherwise the newest one waits and is shown on the next onStart. Checking
 * the order tab also posts RefreshOrder.
 */
package com.brimevio.hostel.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;

import butterknife.OnCheckedChanged;

import com.brimevio.hostel.R;
import com.brimevio.hostel.entity.event.CommonEvent;
import com.brimevio.hostel.entity.event.OrderInfoEvent;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.ui.collection.CollectFrag;
import com.brimevio.hostel.ui.homepage.HomepageFrag;
import com.brimevio.hostel.ui.mine.MineFrag;
import com.brimevio.hostel.ui.order.OrderFrag;
import com.brimevio.hostel.widget.CommonMsgAlertDialog;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppMain extends BaseActivity {


    private HomepageFrag mHomeFrag;
    private CollectFrag mCollectFrag;
    private OrderFrag mOrderFrag;
    private MineFrag mMineFrag;
    /**
     * -1 means no fragment has been placed yet; setFragment reads this to keep its first
     * transaction off the back stack.
     */
    private int mCurrentIndex = -1;
    /**
     * Pending alert saved by onEvent while not started; onStart shows and clears it, and a newer
     * event overwrites an older pending one.
     */
    private OrderInfoEvent event;

    /**
     * Only the newly checked button acts; a call reporting an unchecked state returns with no
     * work.
     */
    @OnCheckedChanged({R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four})
    void checkTab(CompoundButton button, boolean checked) {
        if (checked) {
            switch (button.getId()) {
                case R.id.rb_one:
                    setFragment(0);
                    break;
                case R.id.rb_two:
                    setFragment(1);
                    // Posted every time this tab becomes checked, even if setFragment skipped the
                    // transaction because index 1 was already current.
                    EventBus.getDefault().post(CommonEvent.RefreshOrder);
                    break;
                case R.id.rb_three:
                    setFragment(2);
                    break;
                case R.id.rb_four:
                    setFragment(3);
                    break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.app_main;
    }

    @Override
    protected void initBundleAndParams() {
        mRealm = Realm.getDefaultInstance();
        // Pairs with the isRegistered guard in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the container itself, so only a fresh start
        // places the home tab; mCurrentIndex is still -1 after a restore, so the next switch
        // counts as first and skips the back stack.
        if (savedInstanceState == null) {
            setFragment(0);
        }
    }

    @Override
    protected void initData() {
    }


    private void setFragment(int index) {

        // Reselecting the current index does nothing. Example: from -1, setFragment(0) sets first
        // true and commits without back stack; a later setFragment(2) adds its replace to the back
        // stack.
        if (mCurrentIndex != index) {
            boolean first = mCurrentIndex == -1;
            mCurrentIndex = index;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (index) {
                case 0:
                    if (mHomeFrag == null) {
                        mHomeFrag = HomepageFrag.newInstance();
                    }
                    // replace removes whatever fragment sits in fl_main and adds this one; the
                    // cached field keeps the same instance for the next visit.
                    fragmentTransaction.replace(R.id.fl_main, mHomeFrag);
                    break;
                case 1:
                    if (mOrderFrag == null) {
                        mOrderFrag = OrderFrag.newInstance();
                    }
                    fragmentTransaction.replace(R.id.fl_main, mOrderFrag);
                    break;
                case 2:
                    if (mCollectFrag == null) {
                        mCollectFrag = CollectFrag.newInstance();
                    }
                    fragmentTransaction.replace(R.id.fl_main, mCollectFrag);
                    break;
                case 3:
                    if (mMineFrag == null) {
                        mMineFrag = MineFrag.newInstance();
                    }
                    fragmentTransaction.replace(R.id.fl_main, mMineFrag);
                    break;
            }
            // Switches go onto the back stack; the first tab does not, so Back (which also closes this screen,
            // see BaseActivity.onKeyDown) never pops the container empty.
            if (!first) {
                fragmentTransaction.addToBackStack(null);
            }
            // commit schedules the change on the main thread rather than applying it inside this
            // call.
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows an alert saved while the screen was not started, then clears it so it appears
        // once.
        if(event != null){
            CommonMsgAlertDialog dialog = new CommonMsgAlertDialog(AppMain.this, event.title, event.content, "确定", "查看");
            dialog.show();
            event = null;
        }
    }

    /**
     * When isStart is false the event is kept rather than shown, so only the most recent one
     * survives until onStart.
     */
    @Subscribe
    public void onEvent(OrderInfoEvent event) {
        if(isStart){
            CommonMsgAlertDialog dialog = new CommonMsgAlertDialog(AppMain.this, event.title, event.content, "确定", "查看");
            dialog.show();
        }else{
            this.event = event;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the register call in initBundleAndParams.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
