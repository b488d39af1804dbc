/*
 * Shows the nearby-search screen. The title bar starts in plain mode with a search icon. Tapping
 * the icon swaps in a search box, and the keyboard's search action opens SearchResult for the
 * trimmed keyword. initData posts two requests, one for recommendations and one for area tags, and
 * onResponse handles each reply by its tag. It fills up to four activity slots and four hostel
 * slots, and it adds one clickable label per area tag. Activity and label taps open SearchResult
 * by title and uuid, and hostel taps open HouseSource directly.
 */
package com.brimevio.hostel.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.brimevio.hostel.R;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.AreaTag;
import com.brimevio.hostel.entity.Recommend;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

public class SearchRound extends BaseActivity {
  /**
   * Each request carries one of these tags, so onResponse handles the two replies independently of
   * each other.
   */
  private final static String TAG_RECOMMEND = "tag_recommend";
  private final static String TAG_AREATAG = "tag_areatag";
  @InjectView(R.id.iv_left) ImageView ivLeft;
  @InjectView(R.id.iv_right) ImageView ivRight;
  @InjectView(R.id.tv_center) TextView tvCenter;
  @InjectView(R.id.et_search_input) EditText etSearchInput;
  @InjectView(R.id.iv_search_clear) ImageView ivSearchClear;
  @InjectView(R.id.tv_search_cancel) TextView tvSearchCancel;
  @InjectView(R.id.ll_lable_container) LinearLayout viewTagContainer;//标签容器

  /**
   * Four fixed slots: index i across ivHotLogo, tvHotTitle and viewRecommend makes up one hostel
   * card.
   */
  @InjectViews({R.id.iv_hot_logo_1, R.id.iv_hot_logo_2, R.id.iv_hot_logo_3, R.id.iv_hot_logo_4})
  ImageView[] ivHotLogo;
  //推荐房源的讯息标题
  @InjectViews({R.id.tv_hot_title_1, R.id.tv_hot_title_2, R.id.tv_hot_title_3, R.id.tv_hot_title_4})
  TextView[] tvHotTitle;
  //推荐活动的logo
  @InjectViews({R.id.iv_topic_logo_1, R.id.iv_topic_logo_2, R.id.iv_topic_logo_3, R.id.iv_topic_logo_4})
  ImageView[] ivTopicLogo;
  //推荐活动的标题
  @InjectViews({R.id.tv_topic_title_1, R.id.tv_topic_title_2, R.id.tv_topic_title_3, R.id.tv_topic_title_4})
  TextView[] tvTopicTitle;
  //推荐活动容器
  @InjectViews({R.id.topic1, R.id.topic2, R.id.topic3, R.id.topic4})
  View[] viewTopic;
  //推荐房源 容器
  @InjectViews({R.id.re1, R.id.re2, R.id.re3, R.id.re4})View[] viewRecommend;
  @InjectView(R.id.layout_title_text) View viewTitleText;//常规标题
  @InjectView(R.id.layout_title_search) View viewTitleSearch;//带搜索框的标题
  /**
   * No extras are passed, which is why initBundleAndParams reads nothing.
   */
  public static void startMe(Context context) {
    UIHelper.IntentToOtherWithLeftAnim(context, SearchRound.class, null);
  }

  @Override protected int getContentViewId() {
    return R.layout.search_round;
  }

  @Override protected void initBundleAndParams() {
  }

  @Override protected void initTitle() {
    // Starts in plain-title mode; this also hides the soft keyboard for the search box.
    showSearch(false);
    ivRight.setImageResource(R.mipmap.ic_search);
    tvCenter.setText("周边");
  }

  @Override protected void initView(Bundle savedInstanceState) {
    // The keyboard shows a search key, and the listener below handles it.
    etSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean res = false;
        // The search action is consumed even when the text is blank, so for example "   " trims to
        // empty and opens nothing. Other actions return false and keep their default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
          String keyword = etSearchInput.getText().toString().trim();
          if(!keyword.isEmpty()) {
            SearchResult.startMe(getActivity(),keyword);
          }
          res = true;
        }
        return res;
      }
    });
  }

  @Override protected void initData() {
    // The two posts are independent, and each reply reaches onResponse with its own tag.
    OkHttpUtils.post().url("http://api.hostel-search.example:8080/hostel_app/search/recommend").build().execute(
        new DataCallBack(Recommend.class,new HashMap<String, Object>(1){{
          put("TAG_KEY", TAG_RECOMMEND);
        }},this)
    );
    OkHttpUtils.post().url("http://api.hostel-search.example:8080/hostel_app/search/areaTag").build().execute(
        new DataCallBack(AreaTag.class,new HashMap<String, Object>(1){{
          put("TAG_KEY", TAG_AREATAG);
        }},this)
    );
  }

  @Override public void onResponse(String tag, Entity response) {
    super.onResponse(tag, response);
    logger.d("onResponse() called with: tag = [" + tag + "], response = [" + response + "]");
    switch (tag){
      case TAG_RECOMMEND:
        Recommend recommend = (Recommend) response;
        if(recommend.data != null) {
          List<Recommend.DataEntity.ActivityEntity> activity = recommend.data.activity;
          if (activity != null) {
            // The loop is bounded by both the list size and the slot count. Six activities fill
            // all four slots, while two activities fill slots 0 and 1 and leave slots 2 and 3
            // untouched.
            for(int i = 0; i < activity.size() && i < viewTopic.length ;i++){
              // Declared final so the click listener captures this item.
              final Recommend.DataEntity.ActivityEntity activityEntity = activity.get(i);
              viewTopic[i].setVisibility(View.VISIBLE);
              Glide.with(getActivity())
                  .load(activityEntity.cover)
                  .into(ivTopicLogo[i]);
              UIHelper.setText(tvTopicTitle[i],activityEntity.name);
              viewTopic[i].setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // The activity's name becomes the result screen's title, and its uuid is sent as
                  // the tag.
                  SearchResult.startMe(getActivity(),activityEntity.name,activityEntity.uuid);
                }
              });
            }
          }
          List<Recommend.DataEntity.HostelEntity> hostel = recommend.data.hostel;
          if (hostel != null) {
            for(int i = 0; i < hostel.size() && i < viewRecommend.length ;i++){
              final Recommend.DataEntity.HostelEntity hostelEntity = hostel.get(i);
              viewRecommend[i].setVisibility(View.VISIBLE);
              Glide.with(getActivity())
                  .load(hostelEntity.cover)
                  .into(ivHotLogo[i]);
              UIHelper.setText(tvHotTitle[i],hostelEntity.name);
              // Hostel cards skip SearchResult and open HouseSource with hostelUuid under "uuid",
              // the same key SearchResult's rows use.
              viewRecommend[i].setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  Bundle bd = new Bundle();
                  bd.putString("uuid",hostelEntity.hostelUuid);
                  UIHelper.IntentToOtherWithLeftAnim(getActivity(),HouseSource.class,bd);
                }
              });
            }
          }
        }
        break;
      case TAG_AREATAG:
        AreaTag areaTag = (AreaTag) response;
        if(areaTag != null && areaTag.data != null){
          List<AreaTag.DataEntity> tags = areaTag.data;
          // Adds one label per tag with no cap, appending to whatever the container already holds.
          for(final AreaTag.DataEntity tagItem : tags) {
            // The label is inflated without a parent; addView below attaches it to the container.
            View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.item_round_label, null);
            TextView tvTag = (TextView) tagView.findViewById(R.id.tv_tag);
            tvTag.setText(tagItem.name);
            tagView.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                SearchResult.startMe(getActivity(),tagItem.name,tagItem.uuid);
              }
            });
            viewTagContainer.addView(tagView);
          }
        }
        break;
    }
  }

  /**
   * Switches the title bar to search mode; it does not focus the box or open the keyboard.
   */
  @OnClick(R.id.iv_right) public void setSearchBtn(){
    showSearch(true);
  }
  /**
   * Returns to plain-title mode and hides the keyboard.
   */
  @OnClick(R.id.tv_search_cancel) public void setSearchCancelBtn(){
    showSearch(false);
  }
  @OnClick(R.id.iv_left) public void setFinish(){
    goBack();
  }
  /**
   * Empties the search box and leaves search mode as it is.
   */
  @OnClick(R.id.iv_search_clear) public void setIvSearchClear(ImageView ivSearchClear){
    this.etSearchInput.setText("");
  }
  /**
   * Shows exactly one of the two title variants. Only leaving search mode hides the soft keyboard.
   */
  private void showSearch(boolean search){
    if(search){
      viewTitleText.setVisibility(View.GONE);
      viewTitleSearch.setVisibility(View.VISIBLE);
    }else{
      viewTitleText.setVisibility(View.VISIBLE);
      viewTitleSearch.setVisibility(View.GONE);
      hideSoftInput(etSearchInput);
    }
  }
}
