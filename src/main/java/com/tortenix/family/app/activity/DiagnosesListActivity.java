/*
 * Lists a patient's diagnosis records and reloads them in every onResume, so a record added
 * through AddClinicActivity appears on return. Tapping a row sends that record and the patient id
 * to DiagnosesInfoActivity. Each successful response replaces list, sorts it with
 * DiagnosesBean.comparator and wraps it in a new adapter.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.DiagnosesAdapter;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiagnosesListActivity extends BaseActivity {
	private ListView lv_record_history;
	private String patientId;
	/**
	 * Replaced on each successful load. The click handler reads from it, and row positions match
	 * because this same instance is given to the adapter.
	 */
	private List<DiagnosesBean> list = new ArrayList<DiagnosesBean>();
	private DiagnosesAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_diagnoses_list;
	}



	@Override
	public void initView() {
		setActionBarTitle("诊疗记录");
		patientId = getIntent().getExtras().getString("id");
		lv_record_history=(ListView) findViewById(R.id.lv_record_history);
		findViewById(R.id.btn_add_clinic_record).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bd=new Bundle();
				bd.putString("patientId", patientId);
				IntentUtil.gotoActivity(DiagnosesListActivity.this, AddClinicActivity.class, bd);
			}
		});
		lv_record_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bd = new Bundle();
				bd.putString("id", patientId);
				bd.putSerializable("diagnose", list.get(position));
				IntentUtil.gotoActivity(DiagnosesListActivity.this, DiagnosesInfoActivity.class, bd);
			}
		});
	}

	@Override
	public void initData() {
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again each time the screen comes back to the front, not only on first start.
		getDiagnoseHistory();
	}

	private void getDiagnoseHistory() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetDiagnosehistory");
		request.put("DoctorID", "TBD");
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
				WLog.log("api", "success:" + t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					list = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<DiagnosesBean>>() {
							}.getType());
					// A missing "List" yields null from Gson; an empty list keeps the sort and the
					// adapter working and shows no rows.
					if (list == null) {
						list = new ArrayList<DiagnosesBean>();
					}
					// Sorts in place before the adapter is built, so a row index and
					// list.get(position) name the same record.
					Collections.sort(list, DiagnosesBean.comparator);
					mAdapter=new DiagnosesAdapter(DiagnosesListActivity.this, R.layout.row_diagnoses,list);
					lv_record_history.setAdapter(mAdapter);
				}
			}

		});
	}

}
