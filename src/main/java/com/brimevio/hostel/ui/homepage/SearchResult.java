/*
 * Lists the hostels found by one search. A caller starts it through one of two startMe overloads:
 * by keyword, or by a title plus a tag uuid. initBundleAndParams reads those extras back,
 * initTitle shows the title or the keyword, and initData attaches the adapter, shows the loading
 * state and posts the search. The reply arrives in onResponse under TAG_SEARCH and fills the
 * adapter, and success and both error paths stop loading. Tapping a row opens HouseSource with
 * that hostel's uuid.
 */
package com.brimevio.hostel.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.SearchResultEntity;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.List;

public class SearchResult extends BaseActivity{
  /**
   * onResponse matches this tag to pick the search reply.
   */
  private static final String TAG_SEARCH = "tag_search";
  /**
   * The first startMe sets only the keyword, and the second sets only the title and uuid, so the
   * extras a launch did not set read back as null.
   */
  private static final String KEY_SEARCH_KEYWORD = "intent_key_search_keyword";
  private static final String KEY_SEARCH_TITLE = "intent_key_search_title";
  private static final String KEY_SEARCH_UUID = "intent_key_search_uuid";
  @InjectView(R.id.iv_left) ImageView ivLeft;
  @InjectView(R.id.tv_center) TextView tvCenter;
  @InjectView(R.id.lv_search_result) PullToRefreshListView lvSearchResult;
  private String mKeyword;
  private String mTitle;
  private String mUuid;
  private Adapter mAdapter;
  /**
   * A keyword launch leaves the title null, so initTitle falls back to the keyword and initData
   * sends it as "keyword".
   */
  public static void startMe(Context context,String keyword){
    Bundle bundle = new Bundle();
    bundle.putString(KEY_SEARCH_KEYWORD,keyword);
    UIHelper.IntentToOtherWithLeftAnim(context,SearchResult.class,bundle);
  }
  /**
   * A tag launch leaves the keyword null, so initData sends the uuid as "tag_uuid" and the bar
   * shows the tag's title.
   */
  public static void startMe(Context context,String title,String uuid){
    Bundle bundle = new Bundle();
    bundle.putString(KEY_SEARCH_TITLE,title);
    bundle.putString(KEY_SEARCH_UUID,uuid);
    UIHelper.IntentToOtherWithLeftAnim(context,SearchResult.class,bundle);
  }

  @OnClick(R.id.iv_left) public void back(){
    goBack();
  }
  @Override protected int getContentViewId() {
    return R.layout.house_search_result;
  }

  @Override protected void initBundleAndParams() {
    mKeyword = getIntent().getStringExtra(KEY_SEARCH_KEYWORD);
    mTitle = getIntent().getStringExtra(KEY_SEARCH_TITLE);
    mUuid = getIntent().getStringExtra(KEY_SEARCH_UUID);
  }

  @Override protected void initTitle() {
    // A null title means this is a keyword launch.
    tvCenter.setText(mTitle == null? mKeyword : mTitle);
  }

  @Override protected void initView(Bundle savedInstanceState) {
  }

  @Override protected void initData() {
    // The adapter starts with no list and is filled by setData once the reply arrives.
    mAdapter = new Adapter(getActivity(), null);
    lvSearchResult.setAdapter(mAdapter);
    lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
        Bundle bd = new Bundle();
        // the list view's header occupies position 0
        bd.putString("uuid",((SearchResultEntity.DataEntity.ListEntity) mAdapter.getItem(position -1)).hostelUuid);
        UIHelper.IntentToOtherWithLeftAnim(getActivity(),HouseSource.class,bd);
      }
    });
    // Each of onResponse and the two onError overloads ends this loading state.
    startLoading();
    PostFormBuilder formBuilder = OkHttpUtils.post().url("http://api.hostel-search.example:8080/hostel_app/search/hostel");
    // The keyword takes precedence, so a request carries either "keyword" or "tag_uuid" and never
    // both.
    if(mKeyword != null){
      formBuilder.addParams("keyword",mKeyword);
    }else{
      formBuilder.addParams("tag_uuid",mUuid);
    }
    // TAG_SEARCH is stored under TAG_KEY; it is the value onResponse switches on below.
    formBuilder.build().execute(new DataCallBack(SearchResultEntity.class,new HashMap<String,Object>(1){{
      put("TAG_KEY",TAG_SEARCH);
    }},SearchResult.this));
  }

  @Override public void onResponse(String tag, Entity response) {
    super.onResponse(tag, response);
    stopLoading();
    switch (tag){
      case TAG_SEARCH:
        SearchResultEntity result = (SearchResultEntity) response;
        // If any level of the reply is null, the list keeps its current rows, but loading has
        // already been stopped above.
        if(result != null && result.data != null && result.data.list != null){
          mAdapter.setData(result.data.list);
        }
        break;
    }
  }

  @Override public void onError(String tag, Entity response) {
    super.onError(tag, response);
    stopLoading();
  }

  @Override public void onError(String tag, int code, String msg) {
    super.onError(tag, code, msg);
    stopLoading();
  }

  /**
   * Builds the search-result rows from ListEntity items, reusing each row's ViewHolder through the
   * view tag.
   */
  class Adapter extends BaseListAdapter<SearchResultEntity.DataEntity.ListEntity> {
    public Adapter(Context context,
        List<SearchResultEntity.DataEntity.ListEntity> list) {
      super(context, list);
    }

    @Override public View bindView(int position, View view, ViewGroup parent) {
      ViewHolder h;
      // A fresh view, or a recycled one without a holder, is inflated and given a new holder; any
      // other view reuses its stored holder.
      if(view == null || view.getTag() == null){
        // The cover is full width and 3/5 of the screen width tall; for example, 1080 px wide
        // gives 1080 * 3 / 5 = 648 px.
        int width = UIHelper.getDisplayMetrics((Activity)context).widthPixels;
        view = inflater.inflate(R.layout.homepage_item_activity, parent, false);
        h = new ViewHolder(view);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            width * 3 / 5
        );
        h.ivCover.setLayoutParams(param);

        view.setTag(h);
      }else{
        h = (ViewHolder) view.getTag();
      }

      SearchResultEntity.DataEntity.ListEntity entity = list.get(position);
      // The cover view is optional in the holder, so the image is loaded only when the row layout
      // has one.
      if(h.ivCover != null){
        Glide.with(context).load(entity.cover).into(h.ivCover);
      }
      UIHelper.setText(h.tvTitle,entity.name);
      UIHelper.setText(h.tvSubtitle,entity.englishName);
      // The price is formatted by StringUtils.toPrice and then placed into the price_unit string
      // resource.
      h.tvPrice.setText(getString(R.string.price_unit, StringUtils.toPrice(entity.price)));
      return view;
    }
     /**
      * Holds one row's views; because the lookups are optional, ids missing from the layout stay
      * null.
      */
     class ViewHolder {
      @Optional @InjectView(R.id.iv_cover) ImageView ivCover;
      @Optional @InjectView(R.id.tv_price) TextView tvPrice;
      @Optional @InjectView(R.id.tv_title) TextView tvTitle;
      @Optional @InjectView(R.id.tv_subtitle) TextView tvSubtitle;

      ViewHolder(View view) {
        ButterKnife.inject(this, view);
      }
    }
  }
}
