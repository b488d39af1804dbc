/*
 * Shows the guest comments for one hostel in a paged pull-to-refresh list, with a summary header
 * on top. The hostel uuid, average score and comment count come from intent extras. initData
 * requests page one, and pulling up from the end requests the next page. onResponse hands each
 * parsed page to showData, which tracks the page number, sets the pull mode from lastPage, and
 * either builds the adapter or feeds it. The adapter expects an empty Comment at index 0 so that
 * position 0 renders the header.
 */
package com.brimevio.hostel.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;
import butterknife.Optional;

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.TimeUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.common.transform.GlideCircleTransform;
import com.brimevio.hostel.entity.Comment;
import com.brimevio.hostel.entity.info.CommentData;
import com.brimevio.hostel.entity.info.CommentInfo;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

public class CommentList extends BaseActivity{
    /**
     * Serves two row kinds over one list. Position 0 shows the overall score and count passed to
     * the constructor, and later positions each show one Comment, so callers must put a
     * placeholder at index 0.
     */
    class Adapter extends BaseListAdapter<Comment>{

        /**
         * Sizes the photo thumbnails five to a row: the screen width less dip2px(106), split five
         * ways, less dip2px(4) as the right margin. For example, with a 1080 px screen where
         * dip2px(106) is 318 and dip2px(4) is 12, width = 762/5 - 12 = 140 px. The context is cast
         * to CommentList, so it must be one.
         */
        public Adapter(Context context,List<Comment> list,float score,int count){
            super(context, list);
            this.score = score;
            this.count = count;
            CommentList activity = (CommentList) context;
            int allWidth = UIHelper.getDisplayMetrics(activity).widthPixels -  activity.dip2px(106);
            margin = activity.dip2px(4);
            width = allWidth/5 - margin;
        }
        private float score ;
        private int count;
        private int width,margin;
        @Override
        public int getItemViewType(int position){
            // Position 0 is the header (type 0), and any later position is a comment item (type
            // 1).
            return position>0 ? 1 : 0;
        }

        @Override
        public int getViewTypeCount(){
            return 3;
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder h ;
            // A recycled view is reused only when it carries a holder. Otherwise a fresh view of
            // the row's type is inflated and its holder is stored in the tag.
            if(view ==null || view.getTag()==null){
                switch(type){
                    case 0:
                        view = inflater.inflate(R.layout.order_comment_list_header,parent,false);
                        h = new ViewHolder(view);
                        break;
                    default:
                        view = inflater.inflate(R.layout.order_item_comment,parent,false);
                        h = new ViewHolder(view);
                        // One LayoutParams instance is shared by all photo slots, giving each a
                        // square of the computed width with the margin on its right.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,width);
                        param.setMargins(0,0,margin,0);
                        for(ImageView iv : h.ivPhotos){
                            iv.setLayoutParams(param);
                        }
                        break;
                }
                view.setTag(h);
            }else{
                h = (ViewHolder)view.getTag();
            }
            Comment bean = list.get(position);
            switch(type){
                case 0:
                    h.rbarScore.setRating(score);
                    h.tvSource.setText(StringUtils.toPrice(score) + "分 共" + count + "条评论");
                    break;
                case 1:
                    h.rbScore.setRating(bean.score);
                    Glide.with(context).load(bean.head_img).transform(new GlideCircleTransform(CommentList.this.getActivity())).into(h.ivAvatar);
                    UIHelper.setText(h.tvUserName,bean.name);
                    UIHelper.setText(h.tvComment,bean.content);
                    // The check-in string is reformatted into a dated check-in label. An empty or
                    // null value clears the text so that a recycled row does not keep an older
                    // date.
                    if(!StringUtils.isEmptyOrNull(bean.check_in)){
                        h.tvTime.setText(TimeUtil.getFormatStringDate(bean.check_in,null,"yyyy年M月d日入住"));
                    }else{
                        h.tvTime.setText("");
                    }

                    // The reply row is shown only when the merchant replied. Otherwise it is set
                    // to GONE, because the view may be recycled from a row that had a reply.
                    if(!StringUtils.isEmptyOrNull(bean.merchant_reply)){
                        h.tvHostReply.setText("房东回复： ");
                        TextUtils.setColorAndSizeSpan(h.tvHostReply,bean.merchant_reply,0,bean.merchant_reply.length(),ContextCompat.getColor(context,R.color.c80));
                        h.tvHostReply.setVisibility(View.VISIBLE);
                    }else{
                        h.tvHostReply.setVisibility(View.GONE);
                    }
                    if(StringUtils.isEmptyOrNull(bean.images)){
                        for(ImageView photo : h.ivPhotos){
                            photo.setVisibility(View.GONE);
                        }
                    }else{
                        // images is a comma-separated URL list matched to the slots by index.
                        // "a,b" shows slots 0 and 1 and hides the rest, and any URLs beyond the
                        // number of slots are not shown.
                        String[] images = bean.images.split(",");
                        for(int i = 0;i<h.ivPhotos.size();i++){
                            if(i<images.length){
                                h.ivPhotos.get(i).setVisibility(View.VISIBLE);
                                Glide.with(context)
                                        .load(images[i])
                                        .placeholder(R.mipmap.bg_default_cover80)
                                        .into(h.ivPhotos.get(i));
                            }else{
                                h.ivPhotos.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
            return view;
        }

        class ViewHolder{
            @InjectView(R.id.ll_image_container)
            @Optional
            LinearLayout llImageContainer;
            @InjectViews({R.id.iv_user_photo_1,R.id.iv_user_photo_2, R.id.iv_user_photo_3, R.id.iv_user_photo_4, R.id.iv_user_photo_5,
                    R.id.iv_user_photo_6, R.id.iv_user_photo_7, R.id.iv_user_photo_8, R.id.iv_user_photo_9,R.id.iv_user_photo_10})
            @Optional
            List<ImageView> ivPhotos;
            @InjectView(R.id.iv_avatar)
            @Optional
            ImageView ivAvatar;
            @InjectView(R.id.tv_user_name)
            @Optional
            TextView tvUserName;
            @InjectView(R.id.tv_time)
            @Optional
            TextView tvTime;
            @InjectView(R.id.tv_comment)
            @Optional
            TextView tvComment;
            @InjectView(R.id.tv_host_reply)
            @Optional
            TextView tvHostReply;
            @InjectView(R.id.rbar_score)
            @Optional
            RatingBar rbarScore,rbScore;
            @InjectView(R.id.tv_source)
            @Optional
            TextView tvSource;
            ViewHolder(View view){
                ButterKnife.inject(this,view);
            }
        }

    }

    @InjectView(R.id.tv_center)
    TextView tvCenter;
    @InjectView(R.id.lv_main)
    PullToRefreshListView lvMain;
    @OnClick(R.id.iv_left)
    void click(){
        goBack();
    }
    /**
     * Holds the last page number confirmed by the server. load asks for pageNum + 1 when paging.
     */
    private int pageNum;
    private String uuid;
    private Adapter adapter;
    private float score;
    private int count;
    @Override
    protected int getContentViewId() {
        return R.layout.order_comment_list;
    }

    @Override
    protected void initBundleAndParams() {
        // Score and count default to 0 when absent and are only used by the header row.
        uuid = getIntent().getStringExtra("uuid");
        score = getIntent().getFloatExtra("score",0);
        count = getIntent().getIntExtra("comment",0);
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("全部评价");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // showData only ever sets pull-from-end or disables pulling, so this gesture always asks
        // for the next page rather than reloading.
        lvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                load(2,false);
            }
        });
    }

    @Override
    protected void initData() {
        load(1,true);
    }

    // action 1 refreshes from the first page, 2 loads the next page
    private void load(final int action,boolean loading){
        OkHttpUtils.post()
                .url("http://hostel.example:8080/hostel_app/comment/list")
                .tag(this)
                .params(ParamUtil.getParam(new HashMap<String, String>(){{
                    put("hostel_uuid",uuid);
                    put("pageNumber",action==1 ? "1" : String.valueOf(pageNum+1));
                }}))
                .build().execute(new DataCallBack(CommentInfo.class,
                new HashMap<String,Object>(){{
                    put("TAG_KEY","COMMENT_LIST");
                    put("action",action);
                }},this));
        if(loading){
            startLoading(false);
        }
    }

    @Override
    public void onResponse(String tag,Entity response){
        super.onResponse(tag, response);
        if(tag.equals("COMMENT_LIST")){
            CommentInfo info = (CommentInfo)response;
            int action = (int)response.getParam().get("action");
            showData(info.data,action);
        }
    }

    private void showData(CommentData data,int action){
        if(lvMain!=null){
            lvMain.onRefreshComplete();
        }
        // A refresh resets the count to page 1. A next-page load takes the page number the server
        // reports instead of incrementing locally.
        if(action==1){
            pageNum = 1;
        }else{
            pageNum = data.pageNumber;
        }
        // On the last page pulling is disabled, so no request goes past the end. Otherwise only
        // pulling from the end is allowed.
        if(data.lastPage){
            lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
        }else{
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        }
        if(data.list!=null){
            // The header placeholder is inserted on first display and on each refresh, but not
            // when appending, so only index 0 holds it. A null list leaves the adapter untouched.
            if(adapter==null){
                // empty first item stands in for the rating header row
                data.list.add(0,new Comment());
                adapter = new Adapter(this,data.list,score,count);
                lvMain.setAdapter(adapter);
            }else{
                if(action==1){
                    data.list.add(0,new Comment());
                    adapter.setData(data.list);
                }else if(action==2){
                    adapter.addData(data.list);
                }
            }
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        if(isLoading()) {
            stopLoading();
        }
        if(lvMain!=null){
            lvMain.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels the requests that load tagged with this activity once the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
