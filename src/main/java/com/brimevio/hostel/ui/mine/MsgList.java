/*
 * Shows a single-choice list for one profile field, chosen by the intent's type, and saves a new
 * choice first to the server and then to the local user record. initBundleAndParams reads the type
 * and the current value that initTitle and initData depend on, and initData builds the rows with
 * the current one checked. A tap posts the edit under the tag CUSTOMER_EDIT and carries the chosen
 * label in the callback params. onResponse writes that label into the stored user, and onAfter
 * ends any loading state when a request finishes.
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

import com.brimevio.hostel.R;
import com.brimevio.hostel.adapter.base.BaseListAdapter;
import com.brimevio.hostel.common.DeviceUtils;
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.realm.User;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgList extends BaseActivity {

	@InjectView(R.id.tv_right) TextView tvRight;
	@InjectView(R.id.tv_center) TextView tvCenter;
	@InjectView(R.id.lv_main) ListView lvMain;

	/**
	 * Sex labels. A label's position plus one becomes the key posted for it, so reordering this
	 * array changes the codes sent.
	 */
	private String[] sexArr = new String[]{"男", "女", "保密"};
	private String[] educationalArr = new String[]{"博士", "硕士", "本科", "专科"};

	/**
	 * Value passed in by the caller. A row whose label equals it starts checked, and tapping that
	 * row closes the screen without a request.
	 */
	private String oldValue;

	/**
	 * 0 selects the sex list and 1 education. It also decides which parameter the edit posts and
	 * which user field onResponse writes.
	 */
	private int type;

	@OnClick(R.id.iv_left)
	void clickView(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				goBack();
				break;
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.mine_msg_list;
	}

	@Override
	protected void initBundleAndParams() {
		type = getIntent().getIntExtra("type", 0);
		oldValue = getIntent().getStringExtra("value");
		mRealm = Realm.getDefaultInstance();
	}

	@Override
	protected void initTitle() {
		if (type == 0) {
			tvCenter.setText("性别");
		} else if (type == 1) {
			tvCenter.setText("学历");
		} else if (type == 2) {
			tvCenter.setText("省");
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Spacer rows 17dp high above and below the options. As header and footer they are not
		// rows of the adapter and take no taps from it.
		View headerView = new View(this);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(17)));
		headerView.setBackgroundResource(R.drawable.sh_rect_cf2_p0_b);

		View footerView = new View(this);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(17)));
		footerView.setBackgroundResource(R.drawable.sh_rect_cf2_p0_t);

		lvMain.addHeaderView(headerView);
		lvMain.addFooterView(footerView);
	}

	@Override
	protected void initData() {
		List<Tag> list = new ArrayList<>();

		if (type == 0) {
			for (int i = 0; i < sexArr.length; i++) {
				String s = sexArr[i];
				// Example: with oldValue 女 the rows are (1, 男), (2, 女, checked) and (3, 保密).
				list.add(new Tag(String.valueOf(i + 1), s,  s.equals(oldValue), false));
			}
		} else {
			for (String s : educationalArr) {
				list.add(new Tag(s, s.equals(oldValue), false));
			}
		}

		// Marks the final row so bindView hides its divider line.
		if (list.size() > 0) list.get(list.size() - 1).isLast = true;

		final Adapter adapter = new Adapter(this, list);
		adapter.setOnInViewClickListener(R.id.rl_item, new BaseListAdapter.onInternalClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
				final Tag tag = (Tag) values;
				// Tapping the saved option just closes the screen without a request; one whose edit
				// failed is sent again.
				if (tag.tag.equals(oldValue)) {
					goBack();
				} else {
					// The check moves before the request runs, so it shows even when offline or
					// when the edit later fails.
					adapter.selectTag(tag);
					if (!DeviceUtils.isNetworkConnected()) {
						toastWarning(R.string.net_error);
					} else {
						// Sex posts the numeric key and education posts the label text. For any
						// other type the map stays empty.
						HashMap<String, String> paramsMap = new HashMap<String, String>() {
							{
								if (type == 0) {
									put("sex", tag.key);
								} else if (type == 1) {
									put("education", tag.tag);
								}
							}
						};

						RequestCall call = OkHttpUtils.post().url("http://api.example:8080/hostel_app/customer/edit").tag(this).params(ParamUtil.getParam(paramsMap)).build();
						// Params for the callback. TAG_KEY names this request in the response
						// handlers, and newValue travels to onResponse, which reads it back
						// through response.getParam().
						HashMap<String, Object> tagParams = new HashMap<String, Object>() {
							{
								put("TAG_KEY", "CUSTOMER_EDIT");
								put("newValue", tag.tag);
							}
						};
						call.execute(new DataCallBack(Entity.class, tagParams, MsgList.this));
						// Loading starts after the call is queued, and onAfter stops it.
						startLoading(false);
					}
				}
			}
		});
		lvMain.setAdapter(adapter);
	}

	class Adapter extends BaseListAdapter<Tag> {

		public Adapter(Context ctx, List<Tag> list) {
			super(ctx, list);
		}

		@Override
		public View bindView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row is reused only when it carries a holder; otherwise a new row is
			// inflated and given one.
			if (view == null || view.getTag() == null) {
				view = inflater.inflate(R.layout.mine_msg_list_item, viewGroup, false);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			Tag bean = list.get(i);
			holder.tvTag.setText(bean.tag);
			// Only the selected row gets the check icon.
			UIHelper.setCompoundDrawable(holder.tvTag, 0, 0, bean.isSelect ? R.mipmap.ic_fac_check : 0, 0);
			holder.vLine.setVisibility(bean.isLast ? View.GONE : View.VISIBLE);

			return view;
		}

		/**
		 * Keeps a single selection: clears every row's flag, sets the tapped one, then redraws the
		 * list.
		 */
		public void selectTag(Tag tag) {
			for (Tag bean : list) {
				bean.isSelect = false;
			}
			tag.isSelect = true;
			notifyDataSetChanged();
		}

		class ViewHolder {
			@InjectView(R.id.tv_tag) TextView tvTag;
			@InjectView(R.id.v_line) View vLine;

			ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}
	}

	@Override
	public void onResponse(String tag, Entity response) {
		super.onResponse(tag, response);
		if (tag.equals("CUSTOMER_EDIT")) {
			// For sex this stores the label, such as 保密, and not the key 3 that was posted.
			final String newValue = (String) response.getParam().get("newValue");
			mRealm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					// Updates the first User row found in the store, inside one transaction.
					User user = realm.where(User.class).findFirst();
					if (type == 0) {
						user.setSex(newValue);
					} else if (type == 1) {
						user.setEducation(newValue);
					}
				}
			}, new Realm.Transaction.Callback() {
				@Override
				public void onSuccess() {
					super.onSuccess();
					// The confirmation appears only after the write commits, and the screen closes
					// 1500 ms later.
					toastOk("修改成功");
					reset(tvCenter.getRootView());
					goBackDelay(1500);
				}
			});
		}
	}

	@Override
	public void onError(String tag, Entity response) {
		super.onError(tag, response);
		// Failures under other tags are left to the base handler.
		if (tag.equals("CUSTOMER_EDIT")) {
			toastWarning(response.getMessage());
		}
	}

	@Override
	public void onError(String tag, int errorCode, String msg) {
		super.onError(tag, errorCode, msg);
		if (tag.equals("CUSTOMER_EDIT")) {
			toastWarning(msg);
		}
	}

	@Override
	public void onAfter(String tag) {
		super.onAfter(tag);
		// Runs for any tag. stopLoading is called only while loading is shown.
		if (isLoading()) stopLoading();
	}

	/**
	 * One option row. key is set only for sex rows, tag is the text shown and saved, and isSelect
	 * and isLast drive bindView.
	 */
	private class Tag {
		public String key;
		public String tag;
		public boolean isSelect;
		public boolean isLast;

		public Tag(String tag, boolean isSelect, boolean isLast) {
			this.tag = tag;
			this.isSelect = isSelect;
			this.isLast = isLast;
		}

		public Tag(String key, String tag, boolean isSelect, boolean isLast) {
			this.key = key;
			this.tag = tag;
			this.isSelect = isSelect;
			this.isLast = isLast;
		}
	}

}
