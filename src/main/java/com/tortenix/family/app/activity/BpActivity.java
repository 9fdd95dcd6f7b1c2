/*
 * Records one blood pressure reading: the user picks a time, a systolic/diastolic pair and a heart
 * rate through popups, and the save button posts them. Popup callbacks store the chosen values in
 * sys, dia, pul and abnormal and fill the matching text views. saveBp reads those fields. Saving
 * is allowed only once all three views show text. The server's reply rates this reading and the
 * previous one, and that rating becomes a toast comparing them.
 */
package com.tortenix.family.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.widget.DatePickerPopupWindow;
import com.tortenix.common.widget.ValuePopupWindow;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;

import java.util.Calendar;

public class BpActivity extends BaseActivity {
	private TextView tv_record_time, tv_bp, tv_bpm;
	/**
	 * Set only by the popup callbacks below; they stay null until the user picks a value.
	 */
	private String sys, dia, pul;
	private String patientId;
	/**
	 * "1" when the chosen pressure falls outside the range tested in onValuePopupSave, "0"
	 * otherwise; null until a pressure is picked.
	 */
	private String abnormal;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_bp;
	}



	@Override
	public void initView() {
		setActionBarTitle("血压");
		patientId = getIntent().getExtras().getString("id");
		tv_record_time = (TextView) findViewById(R.id.tv_record_time);
		tv_bp = (TextView) findViewById(R.id.tv_bp);
		tv_bpm = (TextView) findViewById(R.id.tv_bpm);
		findViewById(R.id.rl_record_time).setOnClickListener(this);
		findViewById(R.id.rl_record_bp).setOnClickListener(this);
		findViewById(R.id.rl_record_bpm).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Checks the shown text rather than the fields. Each view is filled only by the
			// callback that also stores its field, so non-empty text means the matching value is
			// set.
			if (StringUtils.isEmpty(tv_record_time.getText())
					|| StringUtils.isEmpty(tv_bp.getText())
					|| StringUtils.isEmpty(tv_bpm.getText())) {
				Toast.makeText(this, "请将信息补充完整", Toast.LENGTH_SHORT).show();
			} else {
				saveBp();
			}
			break;
		case R.id.rl_record_time:
			DatePickerPopupWindow datePop = new DatePickerPopupWindow(BpActivity.this,
					new DatePickerPopupWindow.OnDatePickerPopupWindowListener() {

						@Override
						public void onDateChose(Calendar cal) {
							// A time later than now is refused, and the view keeps whatever it
							// showed before.
							if (cal.getTimeInMillis() > System
									.currentTimeMillis()) {
								Toast.makeText(BpActivity.this, "请输入正确时间",
										Toast.LENGTH_SHORT).show();
							} else
								tv_record_time.setText(DateUtil.convertCalendar(cal));
						}

					});
			datePop.show(AppContext.context(), getWindow().getDecorView());
			break;
		case R.id.rl_record_bp:
			ValuePopupWindow pop = new ValuePopupWindow(BpActivity.this);
			pop.showTwoWheel(AppContext.context(), getWindow().getDecorView(),
					"收缩压/舒张压", 70, 300, 50, 40, 180, 45,
					new ValuePopupWindow.OnValuePopupWindowListener() {

						@Override
						public void onValuePopupSave(int sysValue, int diaValue) {
							sys = "" + sysValue;
							dia = "" + diaValue;
							// Normal only when systolic is in [90, 140) and diastolic in [60, 90).
							// For example, 135/85 stays normal with abnormal "0", while 140/85
							// turns red with abnormal "1", because the upper bounds count as
							// abnormal.
							if (sysValue < 90 || sysValue >= 140
									|| diaValue < 60 || diaValue >= 90) {
								tv_bp.setTextColor(Color.RED);
								abnormal="1";
							} else {
								// Copies the heart rate view's colors back, so red from an earlier
								// abnormal pick does not stay.
								tv_bp.setTextColor(tv_bpm.getTextColors());
								abnormal="0";
							}
							tv_bp.setText(sysValue + "/" + diaValue);
						}

					});
			break;
		case R.id.rl_record_bpm:
			ValuePopupWindow popd = new ValuePopupWindow(BpActivity.this);
			popd.showSingle(AppContext.context(), getWindow().getDecorView(),
					"心率", 30, 200, 55, new ValuePopupWindow.OnValuePopupWindowListener() {

						@Override
						public void onValuePopupSave(int rateValue,
								int otherValue) {
							// With a single wheel only the first value matters; otherValue is
							// ignored.
							pul = "" + rateValue;
							tv_bpm.setText("" + rateValue);
						}

					});

			break;
		}
	}

	@Override
	public void initData() {
		

	}

	/**
	 * Every value goes as a string. CreateDate is the shown time text with ":00" appended, and
	 * Period and HasRate are fixed values.
	 */
	private void saveBp() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("SaveECG");
		request.put("PatientId", patientId);
		request.put("InPressure", sys);
		request.put("OutPressure", dia);
		request.put("Rate", pul);
		request.put("Period", "1");
		request.put("Remarks", "");
		request.put("CreateDate", tv_record_time.getText() + ":00");
		request.put("HasRate", "0");
		request.put("Abnormal", abnormal);
		
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					StringBuilder builder=new StringBuilder();
					// Both ratings are parsed with StringUtils.toInt. This reading counts as low
					// at 1, high at 2, and normal for any other value.
					int thisAbnormal=StringUtils.toInt(result.getData().get("thisAbnormal"));
					int preAbnormal=StringUtils.toInt(result.getData().get("preAbnormal"));
					builder.append("这次测量结果");
					if(thisAbnormal==1){
						builder.append("偏低");
						builder.append(",");
					}
					else if(thisAbnormal==2){
						builder.append("偏高");
						builder.append(",");
					}
					else{
						builder.append("正常");
						builder.append(",");
					}
					// A comparison sentence is added only when the state changed. Previous 1 or 2
					// with current 0 gives the improvement line, and previous 0 with current 1 or
					// 2 gives the warning. For example, previous 2 and current 0 gives the
					// improvement line, and unchanged states keep just the first sentence.
					if(preAbnormal==1||preAbnormal==2){
						if(thisAbnormal==0){
							builder.append("与上次相比，您的身体指标有改善，请继续保持");
						}
					}
					else if(preAbnormal==0){
						if(thisAbnormal==1||thisAbnormal==2)
							builder.append("与上次相比，您的身体指标较差，请注意您的生活方式或联系医生");
					}
					Toast.makeText(BpActivity.this, builder.toString(), Toast.LENGTH_LONG).show();
				} else {
					// A result code other than 1 shows a failure toast; a network failure only
					// hides the dialog.
					Toast.makeText(BpActivity.this, "提交失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

		});
	}

}
