/*
 * Edits the name, gender and birthday of a patient bean handed in by the caller, and posts the
 * changes to the server when the save button is tapped. initView reads the bean from the "bean"
 * extra and fills the three views from it, or starts with an empty bean when it is absent. Gender
 * and birthday choices are written into the bean as they are made, while the name is read from its
 * text field only at save time. The remaining request fields are passed through from the bean
 * unchanged.
 */
package com.tortenix.family.app.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

public class PatientRecordBasicInfoActivity extends BaseActivity {

    private EditText et_name;
    private TextView tv_basic_gender;
    private TextView tv_basic_birthday;

    private WPopupWindow pop;
    /**
     * Holds the incoming bean or a fresh one, so it is non-null after initView and the click
     * handlers can write into it.
     */
    private PatientInfoBean patientInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_patient_record_basic_info;
    }

    @Override
    public void initView() {
        // The intent must carry an extras bundle; a missing "bean" entry yields null, which is
        // handled below.
        patientInfo = (PatientInfoBean) getIntent().getExtras().getSerializable("bean");

        et_name = (EditText) findViewById(R.id.et_name);
        tv_basic_gender = (TextView) findViewById(R.id.tv_basic_gender);
        tv_basic_birthday = (TextView) findViewById(R.id.tv_basic_birthday);
        findViewById(R.id.rl_basic_info_gender).setOnClickListener(this);
        findViewById(R.id.rl_basic_info_birthday).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        pop = new WPopupWindow(this);

        if (patientInfo != null) {
            et_name.setText(patientInfo.getPatientName());
            // Sex code 1 or 2 picks the matching label (男 or 女); any other value shows an empty
            // label.
            tv_basic_gender.setText(StringUtils.toInt(patientInfo.getPatientSex()) == 1 ? "男"
                    : StringUtils.toInt(patientInfo.getPatientSex()) == 2 ? "女" : "");
            if (!StringUtils.isEmpty(patientInfo.getBirthday())) {
                // Drops everything from the first "T" on, keeping the date part of a date-time
                // string.
                tv_basic_birthday.setText(patientInfo.getBirthday().split("T")[0]);
            }
        }else {
            patientInfo = new PatientInfoBean();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                updatePatientInfo();
                break;
            case R.id.rl_basic_info_gender:
                pop.showListItemChoicePopupWindow(getWindow().getDecorView(),
                        R.array.arr_gender,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // One-based code: list position 0 is stored as "1" and position 1
                                // as "2", the codes initView maps back to labels.
                                patientInfo.setPatientSex((position+1)+"");
                                tv_basic_gender.setText(getResources().getStringArray(R.array.arr_gender)[position]);
                                pop.dismiss();
                            }
                        });
                break;
            case R.id.rl_basic_info_birthday:
                // DatePicker months start at zero, so monthOfYear is incremented; a pick with
                // monthOfYear 0 and dayOfMonth 9 stores "<year>-1-9" without padding.
                DialogUtil.showDatePickDialog(PatientRecordBasicInfoActivity.this, "1970-1-1", new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        patientInfo.setBirthday(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        tv_basic_birthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                });
                break;
        }
    }

    /**
     * Sends the bean's id, sex, birthday, picture path, mobile and born place together with the
     * edited name, which is also sent as the nickname. The wait dialog is closed in both
     * callbacks.
     */
    private void updatePatientInfo(){
        showWaitDialog();
        ZrqRequest request = new ZrqRequest("UpdatePatientInfo");
        request.put("PatientID", patientInfo.getPatientID());
        request.put("PatientName", et_name.getText().toString());
        request.put("PatientSex", patientInfo.getPatientSex());
        request.put("Birthday", patientInfo.getBirthday());
        request.put("PicturePath", patientInfo.getPicturePath());
        request.put("Mobile", patientInfo.getMobile());
        request.put("BornPlace", patientInfo.getBornPlace());
        request.put("Nickname", et_name.getText().toString());

        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideWaitDialog();
                Toast.makeText(PatientRecordBasicInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api","updatePatientInfo:"+t);
                hideWaitDialog();
                // Only a result code other than 1 is reported; on success no message is shown and
                // the screen stays open.
                if (JsonUtil.parseJsonObject(t).getResultCode() != 1) {
                    Toast.makeText(PatientRecordBasicInfoActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
