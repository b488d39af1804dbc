/*
 * Lets the user rate and comment on a hostel order and attach photos. startMe packs the cover,
 * name, ids and bed-type JSON into a Bundle, and initBundleAndParams reads them back. initView
 * shows the cover, name and parsed beds. initData sets up a photo grid whose first cell is a fixed
 * add button, and picked paths come back through onActivityResult. Submit posts the rating, text
 * and every photo as one multipart request tagged COMMENT_CREATE. Its callbacks show the outcome
 * and, on success, set RESULT_OK and close after a delay.
 */
package com.brimevio.hostel.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.TextUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.common.transform.GlideRoundTransform;
import com.brimevio.hostel.entity.Bed;
import com.brimevio.hostel.entity.info.HouseSourceInfo;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.brimevio.hostel.view.GridViewInScroll;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 评论订单
 *
 */
public class CommentAdd extends BaseActivity {

    /**
     * One handler serves both ids and tells them apart by v.getId().
     */
    @OnClick({R.id.iv_left, R.id.tv_right})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.tv_right:
                final float stars = rbarScore.getRating();
                final String content = etMsg.getText().toString().trim();
                // A rating of 0 means no star was chosen, so submission stops; empty text is still
                // allowed.
                if (stars == 0) {
                    toastWarning("您还未评星");
                    break;
                }

                final PostFormBuilder builder = OkHttpUtils.post().url("http://www.hostel-booking.example:8080/hostel_app/comment/create").tag(this);

                // The first entry is the "" placeholder for the add cell. The emptiness check
                // skips it, so only real paths are attached, each under the form name "file".
                for (String file : adapter.getData()) {
                    if (!StringUtils.isEmptyOrNull(file)) {
                        builder.addFile("file", new File(file).getName(), new File(file));
                    }
                }

                builder.params(ParamUtil.getParam(new HashMap<String, String>() {
                    {
                        put("hostel_uuid", hostel_uuid);
                        put("order_uuid", order_uuid);
                        put("content", content);
                        // The rating is formatted with the same helper used for prices.
                        put("score", StringUtils.toPrice(stars));
                    }
                })).build().execute(new DataCallBack(HouseSourceInfo.class, new HashMap<String, Object>() {
                    {
                        put("TAG_KEY", "COMMENT_CREATE");
                    }
                }, CommentAdd.this));
                // Called after execute; onAfter stops the loader only if it is still showing.
                startLoading(false);
                break;
        }
    }

    /**
     * Filled from the launching Intent's extras; any of them can be null if startMe was given
     * null.
     */
    private String cover, name, order_uuid, hostel_uuid, type;

    /**
     * requestCode lets the caller receive the RESULT_OK set after a successful submit. type is a
     * JSON array of beds.
     */
    public static void startMe(Activity context, int requestCode, String cover, String name, String order_uuid, String hostel_uuid, String type) {
        Bundle bd = new Bundle();
        bd.putString("cover", cover);
        bd.putString("name", name);
        bd.putString("order_uuid", order_uuid);
        bd.putString("hostel_uuid", hostel_uuid);
        bd.putString("type", type);
        UIHelper.IntentToOtherWithLeftAnim(context, CommentAdd.class, bd, requestCode);
    }

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.tv_center)
    TextView tvCenter;

    @InjectView(R.id.iv_cover)
    ImageView ivCover;

    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.tv_type)
    TextView tvType;

    @InjectView(R.id.rbar_score)
    RatingBar rbarScore;

    @InjectView(R.id.et_msg)
    EditText etMsg;

    @InjectView(R.id.gv_main)
    GridViewInScroll gvMain;

    @Override
    protected int getContentViewId() {
        return R.layout.comment_add;
    }

    @Override
    protected void initBundleAndParams() {
        Intent intent = getIntent();
        cover = intent.getStringExtra("cover");
        name = intent.getStringExtra("name");
        order_uuid = intent.getStringExtra("order_uuid");
        hostel_uuid = intent.getStringExtra("hostel_uuid");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void initTitle() {
        tvCenter.setText("评论");
        tvRight.setText("提交");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Glide.with(this).load(cover).placeholder(R.mipmap.bg_default_cover_85_70).error(R.mipmap.bg_default_cover_85_70).into(ivCover);
        UIHelper.setText(tvName, name);
        tvType.setText("床型信息：   ");
        if (!StringUtils.isEmptyOrNull(type)) {
            // Each Bed adds type, width in metres and count, e.g. "T" + toPrice(width) + "米 x " +
            // count, each followed by two spaces.
            List<Bed> beds = JSON.parseArray(type, Bed.class);
            if (beds != null) {
                StringBuffer sb = new StringBuffer();
                for (Bed bed : beds) {
                    sb.append(bed.getType() + StringUtils.toPrice(bed.getWidth()) + "米 x " + bed.getNumber() + "  ");
                }
                if (sb.length() > 0) {
                    // The span covers the whole bed text at scale 1f.
                    TextUtils.setColorAndSizeSpan(tvType, sb.toString(), 0, sb.length(), 1f);
                }
            }
        }
    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<>();
        // Position 0 always holds this empty placeholder, which the adapter shows as the add-photo
        // button.
        list.add("");
        adapter = new Adapter(getActivity(), list);
        adapter.setOnInViewClickListener(R.id.iv_photo, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // Only the add cell opens the picker; taps on photos do nothing.
                if (position == 0) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(CommentAdd.this);
                    // getCount includes the placeholder, so the total is capped at 10 photos. With
                    // 3 photos, count is 4 and 7 more may be picked.
                    intent.setPhotoCount(11 - adapter.getCount());
                    intent.setShowCamera(true);
                    intent.setShowGif(true);
                    // Request code 1 is matched in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });
        gvMain.setAdapter(adapter);
    }

    Adapter adapter;

    class Adapter extends BaseListAdapter<String> {
        public Adapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            ViewHolder h;
            // Only views built and tagged here are reused; any other view is inflated fresh.
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.comment_add_photo_item, parent, false);
                h = new ViewHolder(view);
                view.setTag(h);
            } else {
                h = (ViewHolder) view.getTag();
            }

            String bean = list.get(position);
            // Position 0 always shows the add icon, whatever string it holds.
            if (position == 0) {
                Glide.with(context).load(R.mipmap.bg_add_photo_default).into(h.ivPhoto);
            } else {
                // Other entries are local file paths, loaded as file URIs with corners rounded to
                // 4.
                Uri uri = Uri.fromFile(new File(bean));
                Glide.with(context).load(uri).transform(new GlideRoundTransform(context, 4)).into(h.ivPhoto);
            }

            return view;
        }

        class ViewHolder {
            @InjectView(R.id.iv_photo)
            ImageView ivPhoto;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    @Override
    public void onResponse(String tag, Entity response) {
        super.onResponse(tag, response);
        if (tag.equals("COMMENT_CREATE")) {
            toastOk("评价成功");
            setResult(RESULT_OK);
            reset(tvCenter.getRootView());
            // The 1500 ms delay keeps the success toast visible before the screen closes.
            goBackDelay(1500);
        }
    }

    @Override
    public void onError(String tag, Entity response) {
        super.onError(tag, response);
        if (tag.equals("COMMENT_CREATE")) {
            // A failed response from the server shows its own message. The other overload shows
            // the request's errorMessage instead.
            toastWarning(response.getMessage());
        }
    }

    @Override
    public void onError(String tag, int code, String errorMessage) {
        super.onError(tag, code, errorMessage);
        if (tag.equals("COMMENT_CREATE")) {
            toastWarning(errorMessage);
        }
    }

    @Override
    public void onAfter(String tag) {
        super.onAfter(tag);
        // stopLoading runs only while a loader is shown.
        if (isLoading()) {
            stopLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the photo picker (code 1) with data are used. Paths under
        // "SELECTED_PHOTOS" are added to the adapter's data after the placeholder.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (adapter != null) {
                adapter.addData(selectedPhotos);
            }
        }
    }
}
