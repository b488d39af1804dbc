/*
 * Builds the homepage list. Cached themes from Realm are shown at once, then an index request
 * rewrites the cache and redraws the list, and a pull-up asks for nearby hostels with the last
 * known coordinates and appends them before the footer. Each item's type field (1 carousel, 2
 * activity, 3 hostel, 4 footer) selects both its row layout and its click behaviour. A location
 * client fills lat and lng in preferences and in the fields. Responses reach onResponse, onError
 * and onAfter under the TAG_KEY strings "INDEX" and "SEARCH_NEARBY".
 */
package com.brimevio.hostel.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.SPreferences;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.interfaces.OnItemClickListener;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.info.BannerThemeData;
import com.brimevio.hostel.entity.info.BannerThemeInfo;
import com.brimevio.hostel.entity.info.ThemeListInfo;
import com.brimevio.hostel.entity.realm.Banner;
import com.brimevio.hostel.entity.realm.Theme;
import com.brimevio.hostel.ui.base.BaseFragment;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageFrag extends BaseFragment {


    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;

    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.lv_main)
    PullToRefreshListView lvMain;

    /**
     * Root view kept for the fragment's lifetime; onCreateView returns it instead of inflating
     * again, and onDestroyView detaches it from its parent so it can be attached again.
     */
    private View mView;

    private Adapter adapter;


    /**
     * Set to null by the listener after the first fix that has a city, which is why onDestroy
     * checks for null.
     */
    private LocationClient mLocClient;
    /**
     * Coordinates as strings, read from preferences in onCreate (empty when never stored) and
     * replaced by the location listener; loadDataMore refuses to query while either is empty.
     */
    private String lat;
    private String lng;


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static HomepageFrag newInstance() {
        Bundle args = new Bundle();
        HomepageFrag fragment = new HomepageFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This instance serves both the cached display in loadData and the transaction and
        // re-query in onResponse.
        mRealm = Realm.getDefaultInstance();
        // Locating runs in the background; until a fix arrives, the coordinates read from
        // preferences below are the ones used.
        initLocationAndStart();
        sp = new SPreferences(getActivity());
        lat = sp.getSp().getString("lat", "");
        lng = sp.getSp().getString("lng", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the kept mView is injected again because ButterKnife.reset
        // nulled the fields; setup is skipped because the refresh listener and adapter are still
        // attached to that same view.
        if (mView != null) {
            ButterKnife.inject(this, mView);
        } else {
            mView = inflater.inflate(R.layout.homepage_main, container, false);
            ButterKnife.inject(this, mView);
            //初始化
            initTitle();
            // Only pull-up does work; after a nearby response, or when coordinates are missing,
            // the mode is set to DISABLED.
            lvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadDataMore();
                }
            });
        }
        return mView;
    }


    private void initTitle() {
        // Hides the left icon and shows a search icon on the right, whose click opens SearchRound
        // through setIvRight.
        ivLeft.setVisibility(View.GONE);
        ivRight.setImageResource(R.mipmap.ic_search);
        tvCenter.setText("有人家");
    }


    @Override
    protected void onFirstTimeLaunched() {
        loadData();
    }


    private void loadData() {
        // Shows what the last successful index response stored, sorted by index so the carousel
        // comes first and the footer last; on a first run the result is empty and show builds an
        // adapter over an empty list.
        RealmResults<Theme> result = mRealm.where(Theme.class).findAllSorted("index");
        if (result != null) {
            List<Theme> themes = mRealm.copyFromRealm(result);
            show(themes, 0);
        }

        // The TAG_KEY value "INDEX" is the tag onResponse matches to rewrite the cache; this
        // request carries no parameters.
        OkHttpUtils.post()
                .url("http://api.example:8080/hostel_app/index")
                .tag(this)
                .build()
                .execute(new DataCallBack(BannerThemeInfo.class, new HashMap<String, Object>() {{
                    put("TAG_KEY", "INDEX");
                }}, this));
    }

    /**
     * 初始化百度定位sdk,并开启定位
     */
    private void initLocationAndStart() {
        // A single listener instance is registered; it stops and drops the client itself after the
        // first usable fix.
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void loadDataMore() {

        // Without coordinates there is nothing to query, so the spinner is ended and pull-up is
        // disabled.
        if (StringUtils.isEmptyOrNull(lat) || StringUtils.isEmptyOrNull(lng)) {
            toastWarning("定位失败");
            lvMain.onRefreshComplete();
            lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
            return;
        }


        OkHttpUtils.post()
                .url("http://api.example:8080/hostel_app/search/nearby")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                    put("lng", lng);
                    put("lat", lat);
                    put("distance", "10");
                }}))
                .build()
                .execute(new DataCallBack(ThemeListInfo.class, new HashMap<String, Object>() {{
                    put("TAG_KEY", "SEARCH_NEARBY");
                }}, this));
    }

    /**
     * action 0 replaces the adapter's data and any other value appends through addMoreData; when
     * no adapter exists yet, the list is used as it is whatever the action, and the click
     * listeners are registered once along with it.
     */
    private void show(List<Theme> list, final int action) {
        if (list != null) {
            if (adapter == null) {
                adapter = new Adapter(getActivity(), list);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(Object... data) {
                        // The carousel row passes the tapped Banner as the only argument, so
                        // data[0] is a Banner here.
                        Banner banner = (Banner) data[0];
                        Bundle bd = new Bundle();
                        bd.putString("uuid", banner.getHostel_uuid());
                        UIHelper.IntentToOtherWithLeftAnim(getActivity(), HouseSource.class, bd);
                    }
                });
                // Taps on rl_item act only for hostel items (type 3), opening HouseSource with the
                // item's hostel uuid; other types ignore the tap.
                adapter.setOnInViewClickListener(R.id.rl_item, new BaseListAdapter.onInternalClickListener() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, Object values) {
                        Theme bean = (Theme) values;
                        Bundle bd = new Bundle();
                        if (bean.getType() == 3) {
                            bd.putString("uuid", bean.getHostel_uuid());
                            UIHelper.IntentToOtherWithLeftAnim(getActivity(), HouseSource.class, bd);
                        }
                    }
                });

                // Taps on fl_main act only for activity items (type 2): is_link 0 opens
                // SearchResult for the theme, any other value opens H5Activity, which reads the
                // link from the "url" extra.
                adapter.setOnInViewClickListener(R.id.fl_main, new BaseListAdapter.onInternalClickListener() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, Object values) {
                        Theme bean = (Theme) values;
                        Bundle bd = new Bundle();
                        if (bean.getType() == 2) {
                            //link 0:hostel  1:url
                            if (bean.getIs_link() == 0) {
                                SearchResult.startMe(getActivity(), bean.getName(), bean.getUuid());
                            } else {
                                bd.putString("url", bean.getLink());
                                UIHelper.IntentToOtherWithLeftAnim(getActivity(), H5Activity.class, bd);
                            }
                        }
                    }
                });
                lvMain.setAdapter(adapter);
            } else {
                if (action == 0) {
                    adapter.setData(list);
                } else {
                    adapter.addMoreData(list);
                }
            }
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {
        // INDEX responses replace the whole cached theme set in one transaction, then redraw from
        // Realm rather than from the response, so the list matches what was stored.
        if (tag.equals("INDEX")) {
            final BannerThemeInfo info = (BannerThemeInfo) response;
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An exception is printed and thrown on, so the transaction rolls back and the
                    // cached themes stay.
                    try {
                        realm.clear(Theme.class);
                        BannerThemeData data = info.getData();
                        List<Theme> list = new ArrayList<>();
                        // Indexes give the stored order that findAllSorted("index") restores. With
                        // two activities and three hostels: carousel 1, activities 2 and 3,
                        // hostels 4 to 6; themeIndex is then 7, and the pre-increment gives the
                        // footer 8, still the largest.
                        int themeIndex = 1;

                        // The carousel row is added even when there are no activities or hostels,
                        // built from getCarousel with the type value 1.
                        list.add(new Theme(data.getCarousel(), 1, themeIndex++));

                        if (data.getActivity() != null && data.getActivity().size() > 0) {

                            for (Theme bean : data.getActivity()) {
                                // Server items get their type here, because bindView and the click
                                // listeners dispatch on it.
                                bean.setType(2);
                                bean.setIndex(themeIndex++);
                                list.add(bean);
                            }
                        }

                        if (data.getHostel() != null && data.getHostel().size() > 0) {
                            int index;
                            for (index = 0; index < data.getHostel().size(); ++index) {
                                data.getHostel().get(index).setType(3);
                                data.getHostel().get(index).setIndex(themeIndex++);
                                list.add(data.getHostel().get(index));
                            }
                        }
                        // The footer entry, built with 4, closes the list; addMoreData later
                        // inserts nearby results just before it.
                        list.add(new Theme(4, ++themeIndex));

                        realm.copyToRealm(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // copyFromRealm gives unmanaged objects that the adapter can hold and that
                    // addMoreData can retype without a transaction.
                    RealmResults<Theme> result = mRealm.where(Theme.class).findAllSorted("index");
                    if (result != null) {
                        List<Theme> themes = mRealm.copyFromRealm(result);
                        show(themes, 0);
                    }
                }
            });
        } else if (tag.equals("SEARCH_NEARBY")) {
            ThemeListInfo info = (ThemeListInfo) response;
            // lvMain is null once ButterKnife.reset has run in onDestroyView, so a late response
            // skips the list calls.
            if (null != lvMain) {
                lvMain.onRefreshComplete();
                lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Nearby results are appended, and addMoreData retypes each of them as a hostel (type
            // 3).
            show(info.data, 1);
        }
    }

    @Override
    public void onError(String tag, Entity response) {
        // Only nearby-search failures are shown to the user; an INDEX failure leaves the cached
        // list on screen.
        if (tag.equals("SEARCH_NEARBY")) {
            toastError(response.getMessage());
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        if (tag.equals("SEARCH_NEARBY")) {
            toastError(msg);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Runs after every request whatever its tag, ending the pull-up spinner; the check covers
        // a view that has already been reset.
        if (null != lvMain) {
            lvMain.onRefreshComplete();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no fix yet the client still runs: it stops with the fragment.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, which onCreateView injects again when it reuses mView; mView
        // is then detached from its container so the next onCreateView can return it under a new
        // parent.
        ButterKnife.reset(this);
        ((ViewGroup) mView.getParent()).removeView(mView);
    }

    @OnClick(R.id.iv_right)
    public void setIvRight() {
        SearchRound.startMe(getActivity());
    }

    /**
     * Rows come from a Theme list whose type field is used directly as the ListView view type, so
     * types must stay within 0 to 4 to fit the count of 5 from getViewTypeCount.
     */
    class Adapter extends BaseListAdapter<Theme> {

        /**
         * Receives the tapped Banner from the carousel row; show sets it.
         */
        private OnItemClickListener onItemClickListener;

        public Adapter(Context context, List<Theme> list) {
            super(context, list);
        }

        @Override
        public View bindView(final int position, View view, ViewGroup parent) {

            final int type = getItemViewType(position);
            ViewHolder holder;
            // A view is reused only if it carries a holder; the ListView recycles by view type, so
            // the holder matches this row's layout.
            if (view == null || view.getTag() == null) {
                // Image rows get a height of three fifths of the screen width; for example, 1080
                // px wide gives 1080 * 3 / 5 = 648 px.
                int width = UIHelper.getDisplayMetrics((Activity) context).widthPixels;

                switch (type) {
                    case 1:
                        view = inflater.inflate(R.layout.homepage_item_banner, parent, false);
                        holder = new ViewHolder(view);
                        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, width * 3 / 5);
                        holder.flMain.setLayoutParams(param);
                        break;
                    case 2:
                        view = inflater.inflate(R.layout.homepage_item_spread, parent, false);
                        holder = new ViewHolder(view);
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, width * 3 / 5);
                        holder.flMain.setLayoutParams(params);
                        break;
                    case 4:
                        view = inflater.inflate(R.layout.homepage_item_tag, parent, false);
                        holder = new ViewHolder(view);
                        break;
                    // Type 3 and any unknown type use the activity layout, where the cover image
                    // rather than the frame gets the three-fifths height.
                    default:
                        view = inflater.inflate(R.layout.homepage_item_activity, parent, false);
                        holder = new ViewHolder(view);
                        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, width * 3 / 5);
                        holder.ivCover.setLayoutParams(coverParams);
                        break;
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Binding runs for new and recycled views alike, so each field set below must be set
            // for every item of that type.
            final Theme bean = list.get(position);
            switch (type) {
                case 2:
                    if (holder.ivCover != null)
                        Glide.with(context)
                                .load(bean.getCover())
                                .placeholder(R.mipmap.bg_default_cover_375_225)
                                .into(holder.ivCover);
                    break;
                case 4:
                    if (holder.ivFoot != null) {
                        holder.ivFoot.setImageResource(R.mipmap.ic_footer);
                    }
                    break;
                case 3:
                    if (holder.ivCover != null) {
                        Glide.with(context).load(bean.getCover())
                                .placeholder(R.mipmap.bg_default_cover_375_225)
                                .into(holder.ivCover);
                    }
                    UIHelper.setText(holder.tvTitle, bean.getName());
                    UIHelper.setText(holder.tvSubtitle, bean.getEnglish_name());
                    holder.tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(bean.getPrice())));
                    break;
                // Each bind replaces the click listener so it captures this row's bean (the inner
                // position is the page index within getBanner), then restarts page turning at 4000
                // ms with the current banner list.
                case 1:
                    holder.banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (null != onItemClickListener) {
                                onItemClickListener.onClick(bean.getBanner().get(position));
                            }
                        }
                    });
                    holder.banner.stopTurning();
                    holder.banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bean.getBanner())
                            .setPageIndicator(new int[]{R.mipmap.ic_point_un, R.mipmap.ic_point_pro})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    holder.banner.startTurning(4000);
                    break;
                default:

                    break;
            }
            return view;
        }


        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Needs a non-empty current list, because items go in at size() - 1, just before the last
         * element; with 6 items ending in the footer, 3 new items land at positions 5 to 7 and the
         * footer moves to 8. An empty or null list leaves the adapter unchanged.
         */
        public void addMoreData(List<Theme> l) {
            if (list != null && list.size() > 0 && l != null) {
                for (Theme theme : l) {
                    theme.setType(3);
                }
                list.addAll(list.size() - 1, l);
                notifyDataSetChanged();
            }
        }

        /**
         * One holder per banner page: createView makes the ImageView once, and UpdateUI loads the
         * page's cover into it through Glide.with(HomepageFrag.this), which ties the load to the
         * fragment's lifecycle.
         */
        class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Banner> {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, Banner data) {
                Glide.with(HomepageFrag.this)
                        .load(data.getCover())
                        .placeholder(R.mipmap.bg_default_cover_375_225)
                        .into(imageView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }


        @Override
        public int getViewTypeCount() {
            return 5;
        }


        /**
         * Every binding is optional because the same holder serves all four row layouts; views
         * missing from a layout stay null.
         */
        class ViewHolder {
            @InjectView(R.id.banner)
            @Optional
            com.bigkoo.convenientbanner.ConvenientBanner banner;
            @InjectView(R.id.fl_main)
            @Optional
            FrameLayout flMain;
            @InjectView(R.id.iv_cover)
            @Optional
            ImageView ivCover;
            @InjectView(R.id.tv_price)
            @Optional
            TextView tvPrice;
            @InjectView(R.id.tv_title)
            @Optional
            TextView tvTitle;
            @InjectView(R.id.tv_subtitle)
            @Optional
            TextView tvSubtitle;
            @InjectView(R.id.iv_foot)
            @Optional
            ImageView ivFoot;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Ignores fixes that are null or lack a city; the first fix with a city is saved to
     * preferences and to the fields, then the client is shut down, so each fragment takes at most
     * one fresh fix.
     */
    class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location || StringUtils.isEmptyOrNull(location.getCity())) {
                return;
            }
            String latitude = Double.toString(location.getLatitude());
            String longitude = Double.toString(location.getLongitude());
            StringUtils.toSimpleCity(location.getCity());
            //更新缓存数据
            sp.updateSp("lat", latitude);
            sp.updateSp("lng", longitude);
            lat = latitude;
            lng = longitude;
            closeLocClient();
        }

        private void closeLocClient() {
            // Unregistering and nulling the client here also makes onDestroy skip its stop call.
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(this);
            mLocClient = null;
        }
    }
}
