/*
 * Shows the user's collected listings in a pull-to-refresh list that is paged from a server.
 * loadData posts a page request whose callback carries the tag "COLLECTION_LIST" and the action.
 * onResponse stores the result and passes it to show only while a view exists. If no view exists,
 * info and action stay pending, and onCreateView replays them when the view is rebuilt. A row's
 * love checkbox posts a "COLLECTION_UNFOLLOW" request, and that row is removed when the request
 * succeeds. EventBus events for follow changes and relogin trigger reloads; the fragment registers
 * in onCreate and unregisters in onDestroy.
 */
package com.brimevio.hostel.ui.collection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.Room;
import com.brimevio.hostel.entity.event.CollEvent;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.info.CollectionData;
import com.brimevio.hostel.entity.info.CollectionInfo;
import com.brimevio.hostel.entity.realm.Theme;
import com.brimevio.hostel.ui.base.BaseFragment;
import com.brimevio.hostel.ui.homepage.HouseSource;
import com.brimevio.hostel.ui.homepage.RoomSource;
import com.brimevio.hostel.ui.homepage.SearchRound;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectFrag extends BaseFragment {


    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.lv_main)
    PullToRefreshListView lvMain;
    @InjectView(R.id.rl_root)
    RelativeLayout rlRoot;
    @OnClick(R.id.tv_search)
    void click(){
        SearchRound.startMe(getActivity());
    }
    /**
     * The same view tree is kept across onDestroyView and reused by onCreateView instead of being
     * inflated again.
     */
    private View mView;
    /**
     * This is true between onCreateView and onDestroyView. onResponse calls show only while it is
     * set, because the bound views are null otherwise.
     */
    private boolean isActive;
    /**
     * Together with action, this holds a list response that arrived while no view existed. show
     * resets both to null and 0, so an action of 0 means nothing is pending.
     */
    private CollectionInfo info;
    private int action;
    /**
     * The last page that was shown. show sets it to 1 for action 1 and adds one otherwise. For
     * example, after the first page it is 1, a pull-up requests page 2, and that response raises
     * it to 2.
     */
    private int pageNum = 1;
    private Adapter adapter;

    public static CollectFrag newInstance() {
        CollectFrag frag = new CollectFrag();
        frag.setArguments(new Bundle());
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isActive = true;
        // In the reuse path, the fields must be bound again because ButterKnife.reset nulled them.
        // Any response that was held back is shown now.
        if (mView != null) {
            ButterKnife.inject(this, mView);
            if (info != null && action != 0)
                show(info.data, action);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            mView = inflater.inflate(R.layout.mine_collection, container, false);
            ButterKnife.inject(this, mView);
            initTitle();
        }
        return mView;
    }

    private void initTitle() {
        // The back arrow and the right title action are hidden.
        ivLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvCenter.setText("我的收藏");

        // Pulling down reloads page 1, and pulling up appends the next page.
        lvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(2);
            }
        });
    }

    @Override
    protected void onFirstTimeLaunched() {
        loadData(1);
    }

    // action 1 reloads the first page, 2 loads the next page
    private void loadData(final int action) {
        // For action 1 the request asks for page 1; otherwise it asks for pageNum + 1. The action
        // also goes into the callback params, so the response knows whether to replace the rows or
        // append to them.
        OkHttpUtils
                .post()
                .url("http://www.hostel.example:8080/hostel_app/collection/list")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                    put("pageNumber", action == 1 ? "1" : String.valueOf(pageNum + 1));
                }}))
                .build()
                .execute(new DataCallBack(CollectionInfo.class,new HashMap<String, Object>(){{
                    put("TAG_KEY","COLLECTION_LIST");
                    put("action",action);
                }},this));
    }

    @Override
    public void onResponse(String tag, Entity response) {
        if(tag.equals("COLLECTION_LIST")){
            info = (CollectionInfo)response;
            // This reads back the action that loadData put into the callback params.
            action = (int)(response.getParam().get("action"));
            if (isActive)
                show(info.data, action);
        }else if(tag.equals("COLLECTION_UNFOLLOW")){
            // The uuid comes from the params set when the unfollow request was sent.
            // adapter.remove drops every row with that uuid.
            String uuid = (String)response.getParam().get("hostel_uuid");
            adapter.remove(uuid);
            if (adapter.getCount() == 0)
                setEmpty(true);
            toastNifty("取消收藏成功");
        }
    }

    @Subscribe
    public void onEvent(CollEvent event) {
        if (event.isFollow)
            loadData(1);
        else if (info != null && action > 0)
            loadData(1);
        else if (adapter != null)
            adapter.remove(event.uuid);
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event.type == Event.Type.RELOGIN)
            loadData(1);
    }

    /**
     * Applies a page result, given action 1 to replace the rows or 2 to append them.
     */
    private void show(CollectionData data, int action) {
        if (lvMain != null)
            lvMain.onRefreshComplete();
        if (action == 1) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // On the last page the list only allows pulling down, so no further page is requested.
        if (data.lastPage)
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            lvMain.setMode(PullToRefreshBase.Mode.BOTH);

        // An empty page on an append changes nothing. An empty first page shows the empty-state
        // view.
        if (data.getList() != null && data.getList().size() > 0) {
            setEmpty(false);
            // The adapter is created once, on the first non-empty page, and both click listeners
            // are attached only then. Later pages go through setData or addData.
            if (adapter == null) {
                adapter = new Adapter(getActivity(), data.getList());

                adapter.setOnInViewClickListener(R.id.rl_item, new BaseListAdapter.onInternalClickListener() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, Object values) {
                        Theme bean = (Theme) values;
                        Bundle bd = new Bundle();
                        // An isHostel value of 0 opens a room screen, with a Room built from the
                        // Theme's fields and passed as a Parcelable. Any other value opens the
                        // hostel screen by uuid.
                        if (bean.isHostel == 0) {
                            Room room = new Room();
                            room.setCover(bean.getCover());
                            room.setUuid(bean.getHostel_uuid());
                            room.setName(bean.getName());
                            room.setPrice(bean.getPrice());
                            bd.putParcelable("Room", room);
                            UIHelper.IntentToOtherWithLeftAnim(getActivity(), RoomSource.class, bd);
                        } else {
                            bd.putString("uuid", bean.getHostel_uuid());
                            UIHelper.IntentToOtherWithLeftAnim(getActivity(), HouseSource.class, bd);
                        }
                    }
                });
                // Unchecking the heart sends the unfollow request. The row stays in the list until
                // a success response removes it.
                adapter.setOnInViewClickListener(R.id.cb_love, new BaseListAdapter.onInternalClickListener() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, Object values) {
                        final Theme theme = (Theme) values;
                        OkHttpUtils
                                .post()
                                .url("http://www.hostel.example:8080/hostel_app/collection/unfollow")
                                .tag(this)
                                .params(ParamUtil.getParam(new HashMap<String, String>() {{
                                    put("hostel_uuid", theme.getHostel_uuid());
                                }}))
                                .build()
                                .execute(new DataCallBack(new HashMap<String, Object>() {{
                                    put("TAG_KEY", "COLLECTION_UNFOLLOW");
                                    put("hostel_uuid", theme.getHostel_uuid());
                                }}, CollectFrag.this));
                    }
                });

                lvMain.setAdapter(adapter);
            } else {
                if (action == 1)
                    adapter.setData(data.getList());
                else if (action == 2)
                    adapter.addData(data.getList());
            }
        } else if (action == 1) {
            setEmpty(true);
        }
        // The data has now been applied, so it is cleared and onCreateView will not replay it.
        info = null;
        this.action = 0;
    }

    @Override
    public void onError(String tag, Entity response) {
        if(tag.equals("COLLECTION_LIST")){
            if((int)(response.getParam().get("action"))>1)
                toastNifty(response.getMessage());
        }else if(tag.equals("COLLECTION_UNFOLLOW")){
            // Rebinding the rows sets the checkbox back to checked, because bindView always checks
            // it.
            toastNifty("取消收藏失败");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        if(tag.equals("COLLECTION_UNFOLLOW")){
            toastNifty("取消收藏失败");
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0)
                setEmpty(true);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        if (isLoading())
            stopLoading();
        if (lvMain != null) // a failed request ends the pull too
            lvMain.onRefreshComplete();
    }

    /**
     * rlRoot is the empty-state view; it is shown when the list has no rows.
     */
    private void setEmpty(boolean isEmpty) {
        if (isEmpty)
            rlRoot.setVisibility(View.VISIBLE);
        else
            rlRoot.setVisibility(View.GONE);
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
    public void onDestroyView() {
        super.onDestroyView();
        isActive = false;
        // After this, the bound fields are null, which is why lvMain is null-checked elsewhere.
        ButterKnife.reset(this);
        ((ViewGroup) mView.getParent()).removeView(mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Builds list rows from Theme items, using the list, inflater and context provided by
     * BaseListAdapter.
     */
    class Adapter extends BaseListAdapter<Theme> {

        public Adapter(Context context, List<Theme> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            ViewHolder h;
            // A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
            // is inflated.
            if (view != null && view.getTag() != null) {
                h = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.mine_collection_item, parent, false);
                h = new ViewHolder(view);
                int width = UIHelper.getDisplayMetrics((Activity) context).widthPixels;
                // The cover's height is three fifths of the screen width, so a 1080 px wide screen
                // gives a cover 648 px tall.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 3 / 5);
                h.ivCover.setLayoutParams(param);
                view.setTag(h);
            }
            final Theme bean = list.get(position);
            h.tvUnitPrice.setText(CollectFrag.this.getString(R.string.price_unit, StringUtils.toPrice(bean.getPrice())));
            UIHelper.setText(h.tvName, bean.getName());
            UIHelper.setText(h.tvDescribe, bean.getEnglish_name());
            Glide.with(CollectFrag.this).
                    load(bean.getCover()).
                    into(h.ivCover);
            // Every listed item is a collected one, so the heart is always shown as checked, which
            // also undoes a failed uncheck on rebind.
            h.cbLove.setChecked(true);
            return view;
        }

        public void remove(String uuid) {
            // Every row whose hostel uuid matches is removed; when nothing matches, the list is
            // just refreshed.
            Iterator<Theme> iter = list.iterator();
            while (iter.hasNext()) {
                if (iter.next().getHostel_uuid().equals(uuid))
                    iter.remove();
            }
            notifyDataSetChanged();
        }


        class ViewHolder {
            /**
             * The fields are filled by the view binding in the constructor.
             */
            @InjectView(R.id.iv_cover)
            ImageView ivCover;
            @InjectView(R.id.cb_love)
            CheckBox cbLove;
            @InjectView(R.id.tv_unit_price)
            TextView tvUnitPrice;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_describe)
            TextView tvDescribe;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
