/*
 * Lists a patient's family illness history, fetched from the server each time the screen resumes.
 * The patient id comes from the "patientId" extra and is sent in a GetFamilyhistory request. On a
 * successful reply, the "List" array is parsed into beans and shown through a new adapter.
 */
package com.tortenix.family.app.activity;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.FamilyIllBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.FamilyIllAdapter;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilyIllHistoryActivity extends BaseActivity {

	private List<FamilyIllBean> list = new ArrayList<FamilyIllBean>();
	private ListView lv_family_illness;
	private String patientId;
	private FamilyIllAdapter mAdapter;

	@Override
	public void initView() {
		setActionBarTitle("家族病史");

		patientId = getIntent().getExtras().getString("patientId");

		lv_family_illness = (ListView) findViewById(R.id.lv_family_illness);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_family_ill_history;
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in initView refreshes the list whenever the user comes back to
		// this screen.
		getFamilyHistory();
	}

	private void getFamilyHistory() {
		showWaitDialog();

		ZrqRequest request = new ZrqRequest("GetFamilyhistory");

		request.put("PatientID", patientId);

		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);

				hideWaitDialog();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				WLog.log("api", "success:" + response);

				hideWaitDialog();

				ResultBean result = JsonUtil.parseJsonObject(response);
				// Only result code 1 updates the list; any other code keeps the rows already
				// displayed.
				if (result.getResultCode() == 1) {

					Gson gson = new Gson();
					list = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<FamilyIllBean>>() {
							}.getType());

					// A missing list leaves the previous adapter and its rows in place.
					if (list != null) {
						mAdapter = new FamilyIllAdapter(
								FamilyIllHistoryActivity.this,
								R.layout.row_family_illness, list);
						lv_family_illness.setAdapter(mAdapter);
					}
				}

			}
		});
	}
}
