/*
 * Shows a patient's latest vital signs, each with the time it was taken. initView takes the
 * patient ID from the arguments and at once posts a "GetHealthInfoEBH" request. The success
 * callback unwraps three layers of JSON (the result bean, the "HealthInfoEBH" string and its
 * "data" string) and writes the values into text views found in view_parent. A failure, a result
 * code other than 1 or an unexpected inner envelope leaves the layout as it was inflated.
 */
package com.tortenix.family.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseFragment;

import java.util.HashMap;

public class MoreRecordFragment extends BaseFragment {
	
	/**
	 * Holds "0" until initView replaces it with the "patient" argument; the value is sent as
	 * PatientID.
	 */
	private String patientId = "0";

	
	/**
	 * The bundle must carry a "patient" string, because initView reads it with no fallback.
	 */
	public static MoreRecordFragment getInstance(Bundle bd){
		MoreRecordFragment frg = new MoreRecordFragment();
		frg.setArguments(bd);
		
		return frg;
	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_more_record;
	}

	@Override
	public void initView(View view) {
		// getArguments() is null for an instance built without getInstance, so instances must come
		// from the factory.
		patientId = getArguments().getString("patient");
		getHealthInfoEBH();
	}

	@Override
	public void initData() {
	}
	
	
	private void getHealthInfoEBH() {
		ZrqRequest request = new ZrqRequest("GetHealthInfoEBH");
		request.put("PatientID", patientId);
		
		httpUtil.post(request,new HttpCallBack() {
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Only result code 1 continues; any other code leaves the views untouched.
				if(result.getResultCode() == 1) {
					String healthInfoEBH = result.getData().get("HealthInfoEBH");
					if(StringUtils.isEmpty(healthInfoEBH)) {
						return ;
					}
					// The value is itself a JSON object encoded as a string, so it is parsed a
					// second time into a flat string map.
					HashMap<String,String> vmap = JsonUtil.parseJsonObjectNotArrayObject(healthInfoEBH);
					// Both checks compare strings, so the server must send "false" and "200"
					// exactly as text for the views to be filled.
					if(vmap.get("isError").equals("false") && vmap.get("status").equals("200")) {
						// Each reading fills two views: the value under a key such as "height" and
						// its time under the same key plus "Time".
						HashMap<String,String> map = JsonUtil.parseJsonObjectNotArrayObject(vmap.get("data"));
						((TextView)view_parent.findViewById(R.id.tv_height)).setText(map.get("height"));
						((TextView)view_parent.findViewById(R.id.tv_height_time)).setText(map.get("heightTime"));
						((TextView)view_parent.findViewById(R.id.tv_weight)).setText(map.get("weight"));
						((TextView)view_parent.findViewById(R.id.tv_weight_time)).setText(map.get("weightTime"));
						((TextView)view_parent.findViewById(R.id.tv_sys)).setText(map.get("systolicPressure"));
						((TextView)view_parent.findViewById(R.id.tv_sys_time)).setText(map.get("systolicPressureTime"));
						((TextView)view_parent.findViewById(R.id.tv_dia)).setText(map.get("diastolicPressure"));
						((TextView)view_parent.findViewById(R.id.tv_dia_time)).setText(map.get("diastolicPressureTime"));
						((TextView)view_parent.findViewById(R.id.tv_avgbp)).setText(map.get("avgBloodPressure"));
						((TextView)view_parent.findViewById(R.id.tv_avgbp_time)).setText(map.get("avgBloodPressureTime"));
						((TextView)view_parent.findViewById(R.id.tv_boxgen)).setText(map.get("bloodOxygen"));
						((TextView)view_parent.findViewById(R.id.tv_boxgen_time)).setText(map.get("bloodOxygenTime"));
						((TextView)view_parent.findViewById(R.id.tv_temp)).setText(map.get("temp"));
						((TextView)view_parent.findViewById(R.id.tv_temp_time)).setText(map.get("tempTime"));
						((TextView)view_parent.findViewById(R.id.tv_bpm)).setText(map.get("heartRate"));
						((TextView)view_parent.findViewById(R.id.tv_bpm_time)).setText(map.get("heartRateTime"));
						((TextView)view_parent.findViewById(R.id.tv_pul)).setText(map.get("pulseRate"));
						((TextView)view_parent.findViewById(R.id.tv_pul_time)).setText(map.get("pulseRateTime"));
					}
				}
			}
		});
		
	}

}
