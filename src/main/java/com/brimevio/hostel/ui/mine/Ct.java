/*
 * Screen for picking a city inside one province, saved either as the user's hometown (type 0) or
 * current residence (type 1). initBundleAndParams stores the intent extras and opens Realm, and
 * initTitle, initData and the row clicks all read them. initData shows cached cities for the
 * province or requests them under the REGION_GET tag. Tapping a row posts an edit under
 * CUSTOMER_EDIT. onResponse branches on these tags: REGION_GET replaces the cache and fills the
 * list, and CUSTOMER_EDIT writes the chosen names into the stored User, broadcasts a Setting event
 * and closes both this screen and Pro.
 */
package com.brimevio.hostel.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brimevio.hostel.AppManager;
import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.DeviceUtils;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.event.Event;
import com.brimevio.hostel.entity.info.CityInfo;
import com.brimevio.hostel.entity.realm.City;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Ct extends BaseActivity {
    /**
     * Wired to the left icon by the view injector; iv_left is the only handled id.
     */
    @OnClick({R.id.iv_left})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                goBack();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_msg_list;
    }

    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.lv_main)
    ListView lvMain;
    // 0=故乡  1=现居地
    private int type;
    /**
     * pro is the province code, used both as the parent_id filter and as the province code sent on
     * edit. pro_short is the province short name written into User. city is the saved city's short
     * name, matched against region_short_name, and is null when the extra is absent.
     */
    private String pro,pro_short,city;

    @Override
    protected void initBundleAndParams() {
        mRealm=Realm.getDefaultInstance();
        // A missing extra yields 0, so the screen then behaves as the hometown editor.
        type = getIntent().getIntExtra("type", 0);
        pro = getIntent().getStringExtra("pro");
        pro_short = getIntent().getStringExtra("pro_short");
        city = getIntent().getStringExtra("city");

    }

    @Override
    protected void initTitle() {
        // Any type other than 0 or 1 leaves the title unset, sends no code fields and changes no
        // User field.
        if (type==0) {
            tvCenter.setText("故乡-城市");
        }else if (type==1){
            tvCenter.setText("现居地-城市");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Two blank spacer rows with a height of dip2px(17) go above and below the cities, each
        // with its own background drawable.
        View headerView=new View(this);
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dip2px(17));
        headerView.setLayoutParams(layoutParams);
        headerView.setBackgroundResource(R.drawable.sh_rect_cf2_p0_b);
        View footView=new View(this);
        AbsListView.LayoutParams layoutParams2=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dip2px(17));
        footView.setLayoutParams(layoutParams2);
        footView.setBackgroundResource(R.drawable.sh_rect_cf2_p0_t);
        lvMain.addHeaderView(headerView);
        lvMain.addFooterView(footView);
    }

    @Override
    protected void initData() {
        // Cached cities whose parent_id equals the province code, ordered ascending by
        // region_order.
        RealmResults<City>realmResults= mRealm.where(City.class).equalTo("parent_id",pro).findAllSorted("region_order");
        if (realmResults!=null&&realmResults.size()>0) {
            // copyFromRealm yields detached objects, so the isSelect and isLast writes in showData
            // do not touch Realm-managed instances.
            showData(mRealm.copyFromRealm(realmResults));
        }else{
            // With no cached cities, the list is fetched from the server. The TAG_KEY value comes
            // back as the tag that onResponse and onError switch on.
            OkHttpUtils.post().url("http://www.hostel-api.example:8080/hostel_app/region/get").tag(this)
                    .params(ParamUtil.getParam(new HashMap<String, String>() {
                        {
                            put("parentId", pro);
                        }
                    })).build().execute(new DataCallBack(CityInfo.class,new HashMap<String, Object>(){
                {
                    put("TAG_KEY","REGION_GET");
                }
            },this));
            // Cleared in onAfter once the request finishes.
            startLoading(false);

        }

    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag,response);
        if (tag.equals("CUSTOMER_EDIT")) {
            // The names come from the tag parameters attached when the edit was sent, not from the
            // server body. For example, tapping a city puts pro=pro_short and
            // city=region_short_name, and those two strings are stored here.
            final String proName= (String) response.getParam().get("pro");
            final String cityName= (String) response.getParam().get("city");
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Treats the first stored User as the current user.
                    User user= realm.where(User.class).findFirst();
                    if (type==0) {
                        user.setHometown_pro(proName);
                        user.setHometown_city(cityName);
                    }else if (type==1){
                        user.setLocation_pro(proName);
                        user.setLocation_city(cityName);
                    }
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // Posted only after the write commits, so subscribers read the updated User.
                    EventBus.getDefault().post(new Event(Event.Type.Setting));
                }
            });
            // Also closes the province screen. goBackDelay(1500) then leaves this one after 1.5 s,
            // keeping the success toast visible first.
            AppManager.finishOneActivity(Pro.class);
            toastOk("修改成功");
            reset(tvCenter.getRootView());
            goBackDelay(1500);
        }else if (tag.equals("REGION_GET")) {
            final CityInfo info= (CityInfo) response;
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Replaces the province's cache: every stored city with this parent_id is
                    // deleted, then the server list is inserted. An empty server list leaves
                    // nothing cached, so the next visit requests again.
                    RealmResults<City> results=realm.where(City.class).equalTo("parent_id",pro).findAll();
                    results.clear();
                    if (info.data.size()>0) {
                        realm.copyToRealm(info.data);
                    }
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // Shows the server's unmanaged list, not the rows just written to Realm.
                    showData(info.data);
                }
            });
        }
    }
    /**
     * Marks the saved city, flags the last row, builds the adapter and attaches the row-click
     * handler that sends the edit request.
     */
    private void showData(List<City>data){
        if (!StringUtils.isEmptyOrNull(city)) {
            // Every city whose short name equals the saved one gets the check mark.
            for (City bean:data) {

                if (city.equals(bean.getRegion_short_name())) {
                    bean.isSelect=true;
                }
            }
        }
        if (data.size() > 0) {
            // The last row hides its divider. With 5 cities, index 4 gets isLast.
            data.get(data.size() - 1).isLast = true;
        }
        final Adapter adapter = new Adapter(this, data);
        adapter.setOnInViewClickListener(R.id.rl_item, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, final Integer position, Object values) {
                final City city = (City) values;
                // Tapping the saved city closes without sending a request; a city whose edit failed is sent again.
                if (city.getRegion_short_name().equals(Ct.this.city)) {
                    AppManager.finishOneActivity(Pro.class);
                    goBack();
                    return;
                }
                // The network check comes before selectTag, so when offline the check mark does
                // not move.
                if (!DeviceUtils.isNetworkConnected()) {
                    toastWarning(R.string.net_error);
                    return;
                }
                // The check mark moves right away, before the server answers, and stays moved if
                // the edit fails.
                adapter.selectTag(city);
                @SuppressWarnings("unchecked")
                RequestCall call=OkHttpUtils.post()
                        .url("http://www.hostel-api.example:8080/hostel_app/customer/edit")
                        .tag(this)
                        .params(ParamUtil.getParam(new HashMap<String, String>() {
                            {
                                // Field names depend on type. Both branches send the province code
                                // with the tapped city's region_code.
                                if (type==0) {
                                    put("hometown_pro_code", pro);
                                    put("hometown_city_code", city.getRegion_code());
                                }else if (type==1){
                                    put("location_pro_code", pro);
                                    put("location_city_code", city.getRegion_code());
                                }
                            }
                        }))
                        .build();
                // These values return through response.getParam() in onResponse, where the short
                // names are written into User.
                HashMap tagParams=new HashMap<String,Object>(){
                    {
                        put("TAG_KEY", "CUSTOMER_EDIT");
                        put("pro",pro_short);
                        put("city",city.getRegion_short_name());
                    }
                };
                call.execute(new DataCallBack(Entity.class,tagParams,Ct.this));
                startLoading(false);
            }
        });
        lvMain.setAdapter(adapter);
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        // Only edit failures show a toast. A failed REGION_GET shows nothing here beyond what the
        // base class does.
        if (tag.equals("CUSTOMER_EDIT")) {
            toastWarning(response.getMessage());
        }
    }

    @Override
    public void onError(String tag, int code, String msg) {
        super.onError(tag, code, msg);
        if (tag.equals("CUSTOMER_EDIT")) {
            toastWarning(msg);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // Runs after each request. The loading indicator is stopped only if it is currently
        // showing.
        if (isLoading()) {
            stopLoading();
        }
    }

    /**
     * Lists City rows, showing region_name, a check icon for isSelect and a divider unless isLast.
     */
    class Adapter extends BaseListAdapter<City> {
        public Adapter(Context context, List<City> data) {
            super(context, data);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only when its tag already holds a holder; otherwise a new
            // row is inflated and its holder is stored in the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.mine_msg_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            City bean = list.get(position);
            holder.tvTag.setText(bean.getRegion_name());
            // The check icon goes in the right compound drawable slot, and 0 clears it.
            UIHelper.setCompoundDrawable(holder.tvTag, 0, 0, bean.isSelect ? R.mipmap.ic_fac_check : 0, 0);
            holder.vLine.setVisibility(bean.isLast ? View.GONE : View.VISIBLE);
            return convertView;
        }

        /**
         * Clears every flag before setting the chosen one, so at most one row shows the check,
         * then redraws.
         */
        public void selectTag(City selected) {
            for (City bean : list) {
                bean.isSelect = false;
            }
            selected.isSelect = true;
            notifyDataSetChanged();
        }

        class ViewHolder {
            @InjectView(R.id.tv_tag)
            TextView tvTag;
            @InjectView(R.id.v_line)
            View vLine;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
    /**
     * Holds a label with selection and last-row flags. The three-argument constructor leaves key
     * null.
     */
    private class Tag {
        public String key, tag;
        public boolean isSelect, isLast;

        public Tag(String key, String tag, boolean isSelect, boolean isLast) {
            this.key = key;
            this.tag = tag;
            this.isSelect = isSelect;
            this.isLast = isLast;
        }

        public Tag(String tag, boolean isSelect, boolean isLast) {
            this.tag = tag;
            this.isSelect = isSelect;
            this.isLast = isLast;
        }
    }
}
