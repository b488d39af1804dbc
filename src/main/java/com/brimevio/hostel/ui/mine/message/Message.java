/*
 * Shows the user's messages in a paged pull-to-refresh list and opens a tapped one in MsgScan.
 * load posts a page request carrying an action code, 1 for the first page and 2 for the next;
 * onResponse reads the code back and showData replaces or appends rows and moves pageNum. EventBus
 * events reload page 1 after a relogin and clear a row's unread dot when MsgScan reports it read;
 * onDestroy unregisters and cancels this screen's requests.
 */
package com.brimevio.hostel.ui.mine.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.event.MsgRead;
import com.brimevio.hostel.entity.info.MessageData;
import com.brimevio.hostel.entity.info.MessageInfo;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的消息
 */
public class Message extends BaseActivity {

    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.lv_main)
    PullToRefreshListView lvMain;

    /**
     * Last page shown: set to 1 by a first-page response and raised by one for each next-page
     * response.
     */
    private int pageNum = 1;
    private Adapter adapter;

    @OnClick(R.id.iv_left)
    void click() {
        goBack();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_message;
    }

    @Override
    protected void initBundleAndParams() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("消息中心");
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        lvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refetches page 1, pull-up the next page; both pass false as the list
                // shows its own pull indicator.
                load(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(2, false);
            }
        });
    }

    @Override
    protected void initData() {
        load(1, true);
    }

    /**
     * action 1 asks for page 1, other values for pageNum + 1: after two pages pageNum is 2 and a
     * pull-up requests "3". pageNum moves only in showData, so a second pull-up before the
     * response requests the same page.
     */
    private void load(final int action, boolean loading) {
        OkHttpUtils
                .post()
                .url("http://www.hostel.example:8080/hostel_app/message/list")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        put("pageNumber", action == 1 ? "1" : String.valueOf(pageNum + 1));
                    }
                }))
                .build()
                .execute(new DataCallBack(MessageInfo.class, new HashMap<String, Object>() {
                    {
                        put("TAG_KEY", "MESSAGE_LIST");
                        put("action", action);
                    }
                }, this));
        if (loading)
            startLoading(false);
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals("MESSAGE_LIST")) {
            MessageInfo info = (MessageInfo) response;
            int action = (int) response.getParam().get("action");
            showData(info.data, action);
        }
    }

    private void showData(MessageData data, int action) {
        if (lvMain != null)
            lvMain.onRefreshComplete();
        // Becomes 1 after a refresh, otherwise one more, matching the page just requested.
        if (action == 1) {
            pageNum = 1;
        } else
            pageNum++;
        // On the last page only pull-down stays enabled, so no page past the end is requested.
        if (data.lastPage)
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            lvMain.setMode(PullToRefreshBase.Mode.BOTH);
        // A null list changes refresh state and paging but leaves the rows as they were.
        if (data.list != null) {
            // The adapter and its row click handler are created once, on the first non-null list,
            // whatever the action.
            if (adapter == null) {
                adapter = new Adapter(this, data.list);
                adapter.setOnInViewClickListener(R.id.rl_item, new BaseListAdapter.onInternalClickListener() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, Object values) {
                        com.brimevio.hostel.entity.Message msg = (com.brimevio.hostel.entity.Message) values;
                        Bundle bd = new Bundle();
                        bd.putParcelable("msg", msg);
                        UIHelper.IntentToOtherWithLeftAnim(Message.this, MsgScan.class, bd);
                    }
                });
                lvMain.setAdapter(adapter);
            } else {
                // A refresh replaces all rows; a next-page load appends to them.
                if (action == 1)
                    adapter.setData(data.list);
                else if (action == 2)
                    adapter.addData(data.list);
            }
        }
    }


    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Runs for every tag, so both the blocking indicator and the pull indicator are cleared
        // whichever request ended.
        if (isLoading())
            stopLoading();
        if (lvMain != null)
            lvMain.onRefreshComplete();
    }

    @Subscribe
    public void onEvent(Event event) {
        // After a relogin the list is reloaded from page 1 with the blocking indicator.
        if (event.type == Event.Type.RELOGIN)
            load(1,true);
    }

    @Subscribe
    public void onEvent(MsgRead event) {
        // Events arriving before the first list was shown are ignored, as there are no rows yet.
        if (adapter != null) {
            adapter.ReadMsg(event.uuid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, then drops the EventBus registration
        // made in initBundleAndParams.
        OkHttpUtils.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    class Adapter extends BaseListAdapter<com.brimevio.hostel.entity.Message> {

        public Adapter(Context context, List<com.brimevio.hostel.entity.Message> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view whose tag holds a holder is reused; otherwise the row layout is
            // inflated and its holder stored in the tag.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.mine_message_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            com.brimevio.hostel.entity.Message bean = list.get(position);
            // An is_read value of 1 shows the dot; ReadMsg sets 2, which hides it while keeping
            // the row's space.
            holder.ivDot.setVisibility(bean.is_read == 1 ? View.VISIBLE : View.INVISIBLE);
            UIHelper.setText(holder.tvTag, bean.title);
            UIHelper.setText(holder.tvContent, bean.content);
            holder.tvDate.setText(TimeUtil.getFormatStringDate(bean.created, null, "yyyy年MM月dd日"));
            return view;
        }

        /**
         * Marks only the first row whose uuid matches as 2, then redraws the list even if no row
         * matched.
         */
        public void ReadMsg(String uuid) {
            for (com.brimevio.hostel.entity.Message bean : list) {
                if (bean.uuid.equals(uuid)) {
                    bean.is_read = 2;
                    break;
                }
            }
            notifyDataSetChanged();
        }

        class ViewHolder {
            @InjectView(R.id.iv_dot)
            ImageView ivDot;
            @InjectView(R.id.tv_content)
            TextView tvContent;
            @InjectView(R.id.tv_tag)
            TextView tvTag;
            @InjectView(R.id.tv_date)
            TextView tvDate;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

}
