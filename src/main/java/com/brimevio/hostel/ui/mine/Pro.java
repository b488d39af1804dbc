/*
 * Lets the user pick a province for a home or current-residence entry, then opens Ct with that
 * province. initData shows provinces cached in Realm, ordered by region_order, or fetches them
 * from the server when none are cached. onResponse replaces the cached table with the reply and
 * shows it. showData checks the province whose short name matches the pro extra and wires taps to
 * forward type, the chosen province and the city extra to the next screen.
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
import com.brimevio.hostel.common.ParamUtil;
import com.brimevio.hostel.common.StringUtils;
import com.brimevio.hostel.common.UIHelper;
import com.brimevio.hostel.common.okHttpPlus.DataCallBack;
import com.brimevio.hostel.common.okHttpPlus.Entity;
import com.brimevio.hostel.entity.info.ProvinceInfo;
import com.brimevio.hostel.entity.realm.Province;
import com.brimevio.hostel.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;

public class Pro extends BaseActivity {
	@InjectView(R.id.tv_center) TextView tvCenter;
	@InjectView(R.id.lv_main) ListView lvMain;

	/**
	 * 0 titles the list for home and 1 for current residence. The value is passed on unchanged to
	 * Ct.
	 */
	private int type;
	/**
	 * Short name of the province chosen so far, compared with getRegion_short_name in showData.
	 * When it is null or empty, no row starts checked.
	 */
	private String pro;
	/**
	 * Used here only to forward to Ct.
	 */
	private String city;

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
		mRealm = Realm.getDefaultInstance();
		type = getIntent().getIntExtra("type", 0);
		pro = getIntent().getStringExtra("pro");
		city = getIntent().getStringExtra("city");
	}

	@Override
	protected void initTitle() {
		if (type == 0)
			tvCenter.setText("故乡-省");
		else if (type == 1)
			tvCenter.setText("现居地-省");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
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
		// Cached rows sorted by region_order. copyFromRealm makes unmanaged copies, so showData
		// can set isSelect and isLast on them outside a transaction.
		final RealmResults<Province> result = mRealm.where(Province.class).findAllSorted("region_order");
		if (result != null && result.size() > 0) {
			List<Province> data = mRealm.copyFromRealm(result);
			showData(data);
		} else {
			// Nothing is cached, so the list is requested with no extra params. The reply arrives
			// in onResponse under REGION_PROVINCE.
			OkHttpUtils.post().url("http://api.example:8080/hostel_app/region/province").tag(this).params(
				ParamUtil.getParam(new HashMap<String, String>())
			).build().execute(
				new DataCallBack(ProvinceInfo.class, new HashMap<String, Object>() {
					{
						put("TAG_KEY", "REGION_PROVINCE");
					}
				}, this)
			);
			startLoading(false);
		}
	}

	@Override
	public void onResponse(String tag, Entity response) {
		super.onResponse(tag, response);
		if (tag.equals("REGION_PROVINCE")) {
			final ProvinceInfo info = (ProvinceInfo) response;
			mRealm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					// Old rows are cleared first so the table holds only this reply. An empty
					// reply leaves the table empty, and the next visit fetches again.
					realm.clear(Province.class);
					if (info.data.size() > 0) {
						realm.copyToRealm(info.data);
					}
				}
			}, new Realm.Transaction.Callback() {
				@Override
				public void onSuccess() {
					super.onSuccess();
					// Shows the reply list in the order the server sent it, and only after the
					// write commits.
					showData(info.data);
				}
			});
		}
	}

	private void showData(List<Province> data) {
		if (!StringUtils.isEmptyOrNull(pro)) {
			for (Province bean : data) {
				if (pro.equals(bean.getRegion_short_name())) bean.isSelect = true;
			}
		}
		// Example: with 34 provinces, index 33 gets isLast and bindView hides its divider.
		if (data.size() > 0) data.get(data.size() - 1).isLast = true;

		final Adapter adapter = new Adapter(this, data);
		adapter.setOnInViewClickListener(R.id.rl_item, new BaseListAdapter.onInternalClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
				Province province = (Province) values;
				// Moves the check to the tapped row before leaving for Ct.
				adapter.selectTag(province);

				Bundle bd = new Bundle();
				bd.putInt("type", type);
				// Ct receives the region code as pro and the short name as pro_short, while this
				// screen matches its own pro extra by short name.
				bd.putString("pro", province.getRegion_code());
				bd.putString("pro_short", province.getRegion_short_name());
				bd.putString("city", city);
				UIHelper.IntentToOtherWithLeftAnim(Pro.this, Ct.class, bd);
			}
		});
		lvMain.setAdapter(adapter);
	}

	class Adapter extends BaseListAdapter<Province> {

		public Adapter(Context ctx, List<Province> list) {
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

			Province bean = list.get(i);
			// Rows show the full region name, while selection matches on the short name.
			holder.tvTag.setText(bean.getRegion_name());
			UIHelper.setCompoundDrawable(holder.tvTag, 0, 0, bean.isSelect ? R.mipmap.ic_fac_check : 0, 0);
			holder.vLine.setVisibility(bean.isLast ? View.GONE : View.VISIBLE);

			return view;
		}

		/**
		 * Keeps a single selection: clears every flag, sets the tapped province, then redraws.
		 */
		public void selectTag(Province province) {
			for (Province bean : list) {
				bean.isSelect = false;
			}
			province.isSelect = true;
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
	public void onError(String tag, Entity response) {
		super.onError(tag, response);
		// Only the province request is reported here; failures under other tags are left to the
		// base handler.
		if (tag.equals("REGION_PROVINCE")) {
			toastWarning(response.getMessage());
		}
	}

	@Override
	public void onError(String tag, int errorCode, String msg) {
		super.onError(tag, errorCode, msg);
		if (tag.equals("REGION_PROVINCE")) {
			toastWarning(msg);
		}
	}

	@Override
	public void onAfter(String tag) {
		super.onAfter(tag);
		// Runs for any tag. stopLoading is called only while loading is shown.
		if (isLoading()) stopLoading();
	}
}
