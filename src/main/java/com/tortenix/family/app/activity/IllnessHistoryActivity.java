/*
 * Loads and lists a patient's past illness history. The patient id comes from the launching
 * intent's extras in initView, and every onResume posts a "GetIllhistory" request with it. On a
 * successful reply, the JSON "List" entry is parsed with Gson into IllBean objects, and a new
 * adapter replaces whatever the list view showed.
 */
package com.tortenix.family.app.activity;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.IllBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.IllnessHistoryAdapter;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IllnessHistoryActivity extends BaseActivity {

	private ListView lv_illness;
	/**
	 * Read from the "patientId" extra, so the starting intent must carry extras.
	 */
	private String patientId;
	private List<IllBean> list = new ArrayList<IllBean>();
	private IllnessHistoryAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_illness_history;
	}

	@Override
	public void initView() {
		setActionBarTitle("既往史");
		patientId = getIntent().getExtras().getString("patientId");
		lv_illness = (ListView) findViewById(R.id.lv_illness);
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in initData means each return to this screen reloads the list
		// from the server.
		getIllhistory();
	}

	private void getIllhistory() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetIllhistory");
		request.put("PatientID", patientId);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// The wait dialog is hidden on both the failure and success paths, so it does not
				// stay up after a finished request.
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getIllhistory:" + t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					// The TypeToken keeps the generic List<IllBean> type, which Gson needs to
					// build typed elements rather than plain maps.
					list = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<IllBean>>() {
							}.getType());
					// When Gson yields null, for example when the "List" entry is absent, the
					// previous adapter and rows stay on screen.
					if (list != null) {
						mAdapter = new IllnessHistoryAdapter(IllnessHistoryActivity.this,R.layout.row_illness_history,list);
						lv_illness.setAdapter(mAdapter);
					}
				}
			}
		});
	}

}
