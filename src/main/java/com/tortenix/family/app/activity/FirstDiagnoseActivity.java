/*
 * Loads and edits a patient's first-visit record: diagnosis, illness, allergies, clinic number and
 * inpatient number. initView reads the patient id from the "id" extra and starts the
 * GetFirstDiagnose request. Its reply fills the five fields and stores the record id. The save
 * button sends the field contents back with that id through SaveFirstDiagnose, but it is ignored
 * until the load request has answered. Two rows open the illness history and family illness
 * history screens for the same patient, passing the id under "patientId".
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.FirstDiagnoseBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

public class FirstDiagnoseActivity extends BaseActivity {

	private EditText et_patient_diagnose;
	private EditText et_patient_illness;
	private EditText et_allergic;
	private EditText et_clinic_num;
	private EditText et_inhospital_num;
	private String patientId;
	/**
	 * Stays "0" when no record is loaded; otherwise it holds the loaded record's id, which is sent
	 * back with every save.
	 */
	private String id = "0";
	private FirstDiagnoseBean fbean = new FirstDiagnoseBean();
	/**
	 * Set to true once the load request finishes, whether it succeeds or fails. This stops a save
	 * from running while the load could still overwrite the fields.
	 */
	private boolean needSave = false;

	@Override
	public void initView() {

		patientId = getIntent().getExtras().getString("id");
		setActionBarTitle("首诊记录");

		et_clinic_num = (EditText) findViewById(R.id.et_clinic_num);
		et_inhospital_num = (EditText) findViewById(R.id.et_inhospital_num);
		et_patient_diagnose = (EditText) findViewById(R.id.et_patient_diagnose);
		et_patient_illness = (EditText) findViewById(R.id.et_patient_illness);
		et_allergic = (EditText) findViewById(R.id.et_allergic);

		findViewById(R.id.rl_illness_history).setOnClickListener(this);
		findViewById(R.id.rl_family_ill_history).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);

		// Starts the load at once; until its callback runs, the save button does nothing.
		getFristDiagnose();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_first_diagnose;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_illness_history:
			Bundle illbd = new Bundle();
			illbd.putString("patientId", patientId);
			IntentUtil.gotoActivity(this, IllnessHistoryActivity.class, illbd);
			break;
		case R.id.rl_family_ill_history:
			Bundle fbd = new Bundle();
			fbd.putString("patientId", patientId);
			IntentUtil.gotoActivity(this, FamilyIllHistoryActivity.class, fbd);
			break;

		case R.id.btn_save:
			// Taps made before the load answers are dropped, not queued.
			if (needSave) {
				saveFirstDiagnose();
			}
			break;

		default:
			break;
		}
	}

	private void getFristDiagnose() {
		showWaitDialog();

		ZrqRequest request = new ZrqRequest("GetFirstDiagnose");

		request.put("PatientID", patientId);

		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);

				hideWaitDialog();
				// Saving is allowed even after a failed load, and id then stays "0".
				needSave = true;
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				WLog.log("api", "success:" + response);

				hideWaitDialog();
				needSave = true;

				ResultBean result = JsonUtil.parseJsonObject(response);
				// Fields are filled only when the result code is 1 and a record is present.
				// Otherwise the fields keep whatever the user typed, and id keeps its value.
				if (result.getResultCode() == 1) {

					Gson gson = new Gson();
					fbean = gson.fromJson(
							result.getData().get("FirstDiagnose"),
							FirstDiagnoseBean.class);
					if (fbean != null) {
						id = fbean.getId();
						// Each null field is shown as empty text.
						et_patient_diagnose
								.setText(fbean.getDiagnose() == null ? ""
										: fbean.getDiagnose());
						et_patient_illness.setText(fbean.getIll() == null ? ""
								: fbean.getIll());
						et_clinic_num.setText(fbean.getDiagnoseNo() == null ? ""
								: fbean.getDiagnoseNo());
						et_inhospital_num
								.setText(fbean.getInHospitalNo() == null ? ""
										: fbean.getInHospitalNo());
						et_allergic.setText(fbean.getIrritability() == null ? ""
								: fbean.getIrritability());
					}
				}
			}
		});
	}

	private void saveFirstDiagnose() {
		showWaitDialog();

		ZrqRequest request = new ZrqRequest("SaveFirstDiagnose");

		request.put("PatientID", patientId);
		request.put("diagnose", et_patient_diagnose.getText().toString());
		request.put("ill", et_patient_illness.getText().toString());
		request.put("irritability", et_allergic.getText().toString());
		request.put("diagnoseNo", et_clinic_num.getText().toString());
		request.put("inHospitalNo", et_inhospital_num.getText().toString());
		// Sends the id taken from the load, or "0" when none was loaded.
		request.put("id", id);
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
	
				hideWaitDialog();
				
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
			
				ResultBean result = JsonUtil.parseJsonObject(response);
				if (result.getResultCode() == 1) {

					Toast.makeText(FirstDiagnoseActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				}
				
				// The wait dialog closes on both paths, but only result code 1 shows the saved
				// toast, so a rejected save closes without a message.
				hideWaitDialog();
			}
		});
	}

}
