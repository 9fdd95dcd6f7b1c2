/*
 * Fragment listing a patient's ECG records. The patient id comes from the "patient" argument.
 * initView binds an adapter to an empty list and starts the GetElectrocardiogram request. On
 * success the parsed list replaces the field, is sorted with ECGBean.comparator, and is shown
 * through a new adapter. Each row shows the record's reformatted insert time and its result text.
 */
package com.tortenix.family.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ECGBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 成员的心电记录，最新的在前
 */
public class ECGValueFragment extends BaseFragment {

	private ListView lv_ecg_data;
	private ECGAdapter mAdapter;
	private List<ECGBean> list = new ArrayList<ECGBean>();
	private String patientId;

	/**
	 * The bundle must hold the patient id under "patient" for initView to read.
	 */
	public static ECGValueFragment getInstance(Bundle bd) {
		ECGValueFragment frg = new ECGValueFragment();
		frg.setArguments(bd);
		return frg;
	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_ecg_value;
	}

	@Override
	public void initView(View view) {
		patientId = getArguments().getString("patient");
		lv_ecg_data = (ListView) view.findViewById(R.id.lv_ecg_data);
		mAdapter = new ECGAdapter(getActivity(), R.layout.row_ecg_value, list);
		lv_ecg_data.setAdapter(mAdapter);
		// Fetched once when the view is built, not again on resume.
		getElectrocardiogram();
	}

	@Override
	public void initData() {

	}

	private void getElectrocardiogram() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetElectrocardiogram");
		request.put("PatientID", patientId);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getElectrocardiogram:" + t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					// The field now points to a new list, while the old adapter still holds the
					// previous one. That is why a new adapter is built below instead of notifying
					// the old one.
					list = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<ECGBean>>() {
							}.getType());
					// If the parse gives null, no new adapter is set and the rows already shown
					// remain.
					if (list != null) {
						Collections.sort(list, ECGBean.comparator);
						mAdapter = new ECGAdapter(getActivity(), R.layout.row_ecg_value, list);
						lv_ecg_data.setAdapter(mAdapter);
					}
				}
			}
		});
	}

	/**
	 * Inner class, so it keeps a reference to the enclosing fragment.
	 */
	class ECGAdapter extends ArrayAdapter<ECGBean> {

		private Context ctx;

		public ECGAdapter(Context context, int resource, List<ECGBean> objects) {
			super(context, resource, objects);
			ctx = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder in the tag lets recycled rows skip the view lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.row_ecg_value, null);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_result = (TextView) convertView
						.findViewById(R.id.tv_result);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ECGBean bean = getItem(position);
			// Turns a server timestamp with a 'T' separator into date plus hours and minutes,
			// dropping the seconds.
			holder.tv_date.setText(DateUtil.parseDate(bean.getInsertDate(),
					"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm"));
			holder.tv_result.setText(bean.getResult());
			return convertView;
		}

		class ViewHolder {
			TextView tv_date, tv_result;
		}
	}
}
