/*
 * Loads one patient's profile from the server using the id passed in the launching intent. It
 * shows the profile in editable fields and posts the edited profile back when the toolbar's save
 * item is tapped. initView reads the id, looks up the matching local Member, wires the views,
 * popup and menu, then starts GetPatientInfo, whose response replaces the shared patientInfo bean.
 * Gender and birthday are chosen through a popup list and a date dialog and written into that
 * bean. Name, job, id-card and phone are read from the text fields only at save time, so saving
 * merges the bean with the current text.
 */
package com.tortenix.family.app.activity;

import android.app.DatePickerDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.dao.family.Member;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.MemberDBHelper;

public class PatientInfoActivity extends BaseActivity {

    /**
     * Patient id from the intent extra "id"; it keys both the local Member lookup and the
     * GetPatientInfo request.
     */
    private String patientId;
    /**
     * Local record for this patient; only its nickname is used, copied into the update request.
     */
    private Member member;
    private EditText et_name;
    private TextView tv_basic_gender;
    private TextView tv_basic_birthday;
    private EditText et_carrer;
    private EditText et_id_card;
    private EditText et_phone_num;

    private WPopupWindow pop;
    /**
     * Working copy sent on save. It starts empty and is swapped for the server's bean when
     * GetPatientInfo succeeds, so a gender or birthday picked before that response arrives is
     * overwritten.
     */
    private PatientInfoBean patientInfo = new PatientInfoBean();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_patient_info;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.patient;
    }

    @Override
    public void initView() {
        // The launching intent must carry an extras bundle, and the id has to be read here before
        // the lookup and the request below use it.
        patientId = getIntent().getExtras().getString("id");
        member = MemberDBHelper.getInstance(this).findByPatientId(patientId);

        et_name = (EditText) findViewById(R.id.et_name);
        tv_basic_gender = (TextView) findViewById(R.id.tv_basic_gender);
        tv_basic_birthday = (TextView) findViewById(R.id.tv_basic_birthday);
        et_carrer = (EditText) findViewById(R.id.et_carrer);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);

        findViewById(R.id.rl_basic_info_gender).setOnClickListener(this);
        findViewById(R.id.rl_basic_info_birthday).setOnClickListener(this);

        pop = new WPopupWindow(this);

        toolbar.inflateMenu(R.menu.addtion);
        // Retitles the first item of the inflated menu to the save label (保存); the listener below
        // acts only on R.id.item_addtion.
        toolbar.getMenu().getItem(0).setTitle("保存");
        //绑定toolbar的菜单选项的点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only when the save item was handled, leaving any other item
                // unconsumed.
                boolean flag = false;
                if (item.getItemId() == R.id.item_addtion) {
                    flag = true;
                    updatePatientInfo();
                }
                return flag;
            }
        });

        // Fetched last so every view the response callback fills is already bound.
        getPatientInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_basic_info_gender:
                pop.showListItemChoicePopupWindow(getWindow().getDecorView(),
                        R.array.arr_gender,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                tv_basic_gender.setText(getResources().getStringArray(R.array.arr_gender)[position]);
                                // Stores gender as a one-based code string: position 0 becomes "1"
                                // and position 1 becomes "2", the two codes getPatientInfo maps
                                // back to labels.
                                patientInfo.setPatientSex((position + 1) + "");
                                pop.dismiss();
                            }
                        });
                break;
            case R.id.rl_basic_info_birthday:
                // Opens the date picker at a fixed initial date string; the picked date goes to
                // both the label and the bean.
                DialogUtil.showDatePickDialog(PatientInfoActivity.this, "1970-01-01",new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; parts are not
                        // zero-padded, so monthOfYear 2 and dayOfMonth 5 produce "<year>-3-5".
                        tv_basic_birthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        patientInfo.setBirthday(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                });
                break;
        }
    }

    /**
     * Builds UpdatePatientInfo from three sources. Id, sex, birthday, picture path and born place
     * come from patientInfo; name, mobile, job and id-card number come from the text fields; the
     * nickname comes from the local member. No wait dialog is shown, and the outcome is reported
     * only by toast.
     */
    private void updatePatientInfo(){
        ZrqRequest request = new ZrqRequest("UpdatePatientInfo");
        request.put("PatientID", patientInfo.getPatientID());
        request.put("PatientName", et_name.getText().toString());
        request.put("PatientSex", patientInfo.getPatientSex());
        request.put("Birthday", patientInfo.getBirthday());
        request.put("PicturePath", patientInfo.getPicturePath());
        request.put("Mobile", et_phone_num.getText().toString());
        request.put("BornPlace", patientInfo.getBornPlace());
        request.put("Nickname", member.getNickname());
        request.put("Job", et_carrer.getText().toString());
        request.put("CredNO", et_id_card.getText().toString());

        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Toast.makeText(PatientInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api","updatePatientInfo:"+t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                // Result code 1 means the update succeeded; any other code shows the failure
                // toast.
                if (result.getResultCode() == 1) {
                    Toast.makeText(PatientInfoActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(PatientInfoActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getPatientInfo() {

        // The wait dialog is hidden on both the failure and the success path.
        showWaitDialog();
        ZrqRequest request = new ZrqRequest("GetPatientInfo");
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
                ResultBean bean = JsonUtil.parseJsonObject(t);
                if (bean.getResultCode() == 1) {
                    Gson gson = new Gson();
                    // Reads the PatientInfo entry of the response's data map into a new bean that
                    // replaces the field.
                    patientInfo = gson.fromJson(bean.getData().get("PatientInfo"), PatientInfoBean.class);
                    if (patientInfo != null) {
                        et_name.setText(patientInfo.getPatientName());
                        et_id_card.setText(patientInfo.getCredNO());
                        et_carrer.setText(patientInfo.getJob());
                        // Sex codes 1 and 2 map to the two labels (男, 女); any other code leaves
                        // the gender label as it was.
                        if (StringUtils.toInt(patientInfo.getPatientSex()) == 1)
                            tv_basic_gender.setText("男");
                        else if (StringUtils.toInt(patientInfo.getPatientSex()) == 2)
                            tv_basic_gender.setText("女");
                        et_phone_num.setText(patientInfo.getMobile());
                        if (!StringUtils.isEmpty(patientInfo.getBirthday())) {
                            // Keeps only the text before the first "T", so a date-time value such
                            // as "<date>T00:00:00" shows just its date part.
                            tv_basic_birthday.setText(patientInfo.getBirthday().split("T")[0]);
                        }
                    }
                }
            }
        });
    }
}
