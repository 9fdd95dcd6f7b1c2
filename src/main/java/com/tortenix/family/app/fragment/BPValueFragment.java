/*
 * Lists a patient's readings under a header that counts high, normal and low results. The list
 * starts empty, then one request loads the full history. On success, the fragment sorts the
 * readings, installs a new adapter, and recounts the three totals from each reading's abnormal
 * code. Needs a "patient" entry in its arguments.
 */
package com.tortenix.family.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BpBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.BpAdapter;
import com.tortenix.family.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BPValueFragment extends BaseFragment {

	private List<BpBean> list = new ArrayList<BpBean>();
	private ListView lv_bp_data;
	private BpAdapter mAdapter;
	private String patientId;
	private TextView tv_bp_high, tv_bp_normal, tv_bp_low;
	/**
	 * Running totals for the header, recomputed from scratch after each successful load.
	 */
	private int hight = 0, normal = 0, low = 0;
	
	public static BPValueFragment getInstance(Bundle bd) {
		BPValueFragment frg = new BPValueFragment();
		frg.setArguments(bd);
		return frg;
	}
	
	@Override
	public void initView(View view) {
		patientId = getArguments().getString("patient");
		
		lv_bp_data = (ListView) view.findViewById(R.id.lv_bp_data);
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_bp_value, null);
		// The header is added before setAdapter, which older ListView versions require. Its
		// counter views are then looked up through the header itself.
		lv_bp_data.addHeaderView(header);
		// Bound first to the empty initial list.
		mAdapter = new BpAdapter(getActivity(), R.layout.row_bp, list);
		lv_bp_data.setAdapter(mAdapter);
		
		tv_bp_high = (TextView) header.findViewById(R.id.tv_bp_high);
		tv_bp_normal = (TextView) header.findViewById(R.id.tv_bp_normal);
		tv_bp_low = (TextView) header.findViewById(R.id.tv_bp_low);

		getEcgList("1970-01-01", "2050-01-01");
	}

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_bp_value;
	}

	private void getEcgList(String startTime, String endTime) {

		showWaitDialog();

		ZrqRequest request = new ZrqRequest("GetECGList");
		request.put("PatientID", patientId);
		request.put("abnormal", "-1");
		request.put("startTime", startTime);
		request.put("endTime", endTime);

		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success:" + t);
				hideWaitDialog();

				ResultBean result = JsonUtil.parseJsonObject(t);
					if (result.getResultCode() == 1) {

						Gson gson = new Gson();
						// The field now points to a new list object that the old adapter does not
						// hold, so a new adapter is built rather than calling
						// notifyDataSetChanged.
						list = gson.fromJson(
								result.getData().get("List"),
								new TypeToken<List<BpBean>>() {
								}.getType());

						if (list != null) {
							Collections.sort(list, BpBean.comparator);
							
							mAdapter = new BpAdapter(getActivity(), R.layout.row_bp, list);
							lv_bp_data.setAdapter(mAdapter);
							
							// The totals are reset so that a repeated load does not add onto
							// earlier counts.
							hight = 0;
							low = 0;
							normal = 0;
							for (int i = 0; i < list.size(); i ++) {
								// Code 2 counts as high and 1 as low; any other value counts as
								// normal. For example, codes "2", "0", "1", "2" give high 2, low
								// 1, normal 1.
								int states = StringUtils.toInt(list.get(i).getAbnormal());
								if (states == 2) {
									hight ++;
								}else if (states == 1) {
									low ++;
								}else {
									normal ++;
								}
							}
							// Joining with "" turns each int into text, so setText is not given an
							// int, which it would treat as a resource id.
							tv_bp_high.setText("" + hight);
							tv_bp_low.setText("" + low);
							tv_bp_normal.setText("" + normal);
						}
					} else if (result.getResultCode() == 2) {
						
					}
			}
		});
	}
}
