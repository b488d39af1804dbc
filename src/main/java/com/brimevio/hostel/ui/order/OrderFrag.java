/*
 * Shows the user's orders as four tabs, each an OrderList page filtered by status, under a title
 * bar with a search button. The layout is inflated once, kept in mView and re-bound on every
 * onCreateView. CommonEvent messages received over EventBus swap between the pager and an
 * empty-state panel: ShowNoOrder shows the panel and hides the tabs and pager, and ShowOrder does
 * the reverse. Registration in onViewCreated is undone in onDestroyView.
 */
package com.brimevio.hostel.ui.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.entity.event.CommonEvent;
import com.brimevio.hostel.ui.base.BaseFragment;
import com.brimevio.hostel.ui.homepage.SearchRound;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFrag extends BaseFragment {

    private View mView;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @InjectView(R.id.home_viewpager)
    ViewPager homeViewpager;

    @InjectView(R.id.view_empty)
    FrameLayout viewEmpty;
    @OnClick(R.id.tv_search)
    void goSearch(){
        SearchRound.startMe(getActivity());
    }

    /**
     * The arguments bundle is left empty; nothing in this class reads it.
     */
    public static OrderFrag newInstance() {
        OrderFrag fragment = new OrderFrag();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view survives view destruction, but ButterKnife.reset has nulled the fields, so
        // injection must run in both branches.
        if (mView != null) {
            ButterKnife.inject(this, mView);
        } else {
            mView = inflater.inflate(R.layout.order_main, container, false);
            ButterKnife.inject(this, mView);
        }
        ivLeft.setVisibility(View.INVISIBLE);
        tvCenter.setText("我的订单");

        TextView tvEmptyTitle = (TextView) viewEmpty.findViewById(R.id.tv_empty_title);
        TextView tvEmptyContent = (TextView) viewEmpty.findViewById(R.id.tv_empty_content);

        viewEmpty.setBackground(getResources().getDrawable(R.mipmap.bg_default_order_list));
        tvEmptyTitle.setText("还没有订单");
        tvEmptyContent.setText("找到喜欢的民宿后，下单查收");


        return mView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; EventBus refuses to register the same
        // instance twice.
        EventBus.getDefault().register(this);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());

        creator.add("全部", OrderList.class, OrderList.getBundleAllOrder());
        creator.add("待付款", OrderList.class, OrderList.getBundlePendingPayment());
        creator.add("待入住", OrderList.class, OrderList.getBundlePendingIn());
        creator.add("已完成", OrderList.class, OrderList.getBundleCompleted());

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        // A limit of 4 keeps all four tab pages alive, so switching tabs does not tear one down
        // and reload its list.
        homeViewpager.setOffscreenPageLimit(4);
        homeViewpager.setAdapter(adapter);

        // Must follow setAdapter, because the tab strip takes its tabs from the pager's adapter.
        viewpagertab.setViewPager(homeViewpager);
        showOrder(); // the kept view may still hide the pager: its pages must be made to load, or the tab stays empty
    }

    private void showEmpty(){
        // Returns quietly when no view was inflated yet or reset has cleared the fields.
        if (mView == null || viewEmpty == null) {
            return;
        }
        viewEmpty.setVisibility(View.VISIBLE);
        homeViewpager.setVisibility(View.GONE);
        viewpagertab.setVisibility(View.GONE);
    }

    private void showOrder(){
        if (mView == null || viewEmpty == null) {
            return;
        }
        viewEmpty.setVisibility(View.GONE);
        homeViewpager.setVisibility(View.VISIBLE);
        viewpagertab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Nulls the fields while mView itself is kept, which is why onCreateView injects again
        // into the same view.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommonEvent event){
        // Other CommonEvent values, such as RefreshOrder, are ignored here.
        if (event == CommonEvent.ShowNoOrder){
            showEmpty();
        }else if (event == CommonEvent.ShowOrder){
            showOrder();
        }
    }
}
