/*
 * Shows and edits the patient's profile. getPatientInfo loads it into pb and fills the form. The
 * gender popup and date dialog write their picks straight into pb, and onActivityResult records
 * the chosen avatar's local path and picture name. The toolbar save item calls updatePatientInfo,
 * which sends UpdatePatientInfo only after a load has set PatientID and then starts an avatar
 * upload. The logout button asks AppContext to log out; on success it finishes every stacked
 * activity, stops push and opens LoginActivity.
 */
package com.tortenix.family.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.ui.WActivityStack;
import com.wutl.common.widget.RoundImageView;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.UploadTask;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.FileNameUtil;

/**
* 用户信息详情
*/
public class UserInfoActivity extends BaseActivity {

    /**
     * The bean starts empty and is replaced by the loaded profile. The save request reads gender,
     * birthday and picture name from it, not from the text views.
     */
    private PatientInfoBean pb = new PatientInfoBean();
    private RoundImageView civ_avatar;
    private EditText et_phone, et_name, et_area;
    private WPopupWindow pop;
    private TextView tv_gender, tv_birthday;
    /**
     * The path is set only in onActivityResult, so it stays null until an image is returned.
     */
    private String filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_user_info;
    }

    @Override
    public void initView() {
        setActionBarTitle("用户信息");
        civ_avatar = (RoundImageView) findViewById(R.id.civ_avatar);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);

        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        et_area = (EditText) findViewById(R.id.et_area);

        // One popup instance serves both the picture choice and the gender list.
        pop = new WPopupWindow(this);

        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.rl_gender).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);

        // The load is asynchronous, so the form fields fill in after initView returns.
        getPatientInfo();

        // The first item of the shared menu is reused as the save action by renaming it.
        toolbar.inflateMenu(R.menu.addtion);
        toolbar.getMenu().getItem(0).setTitle("保存");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.item_addtion) {
                    //保存用户信息
                    updatePatientInfo();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                // The picture choice ends in onActivityResult, where the popup turns the result
                // into a file path.
                pop.showPictureChoice(this, AppContext.get("key_mamage_id", "0"));
                break;

            case R.id.rl_gender:
                pop.showListItemChoicePopupWindow(getWindow().getDecorView(), getResources().getStringArray(R.array.arr_gender), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Gender is stored one-based: position 0 becomes "1" and position 1
                        // becomes "2". getPatientInfo subtracts 1 when mapping back to the array.
                        pb.setPatientSex((position + 1) + "");
                        tv_gender.setText(getResources().getStringArray(R.array.arr_gender)[position]);
                        pop.dismiss();
                    }
                });
                break;

            case R.id.rl_birthday:
                // The dialog opens preset to 1970-01-01.
                DialogUtil.showDatePickDialog(this, "1970-01-01", new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The listener's month is zero-based, hence the +1. Parts are not
                        // zero-padded, so March 5, 1990 becomes "1990-3-5".
                        pb.setBirthday( year + "-" + (monthOfYear + 1) + "-" + dayOfMonth );
                        tv_birthday.setText( year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                });
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void logout() {
        // All UI work in these callbacks goes through runOnUiThread, so it runs on the main thread
        // whichever thread calls back.
        AppContext.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every stacked activity is finished first, then push is stopped and the
                        // login screen started, so the login screen is the only activity left.
                        WActivityStack.create().finishAllActivity();
                        JPushInterface.stopPush(UserInfoActivity.this);
                        startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "退出登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result passes through the popup. A null path leaves the avatar and
        // picture name unchanged.
        filePath = pop.onFilePathReturn(this, requestCode, resultCode, data);
        if (filePath != null) {
            // The sent PicturePath is the name from FileNameUtil, not the local path. The upload
            // later receives both values.
            pb.setPicturePath(FileNameUtil.getPortName());
            if (filePath != null) {
                AppContext.displayLocal(civ_avatar, filePath);
            }
        }
    }

    /**
     * 更新用户信息
     */
    private void updatePatientInfo() {
        // 用户信息没有加载成功时不保存，以免空白内容覆盖服务器上的信息
        if (pb == null || pb.getPatientID() == null) {
            // pb starts without a PatientID and only a successful load sets one. Saving before
            // then, or after a load that left pb null, stops here.
            Toast.makeText(this, "用户信息未加载，无法保存", Toast.LENGTH_SHORT).show();
            return;
        }
        ZrqRequest request = new ZrqRequest("UpdatePatientInfo");
        // The PatientID sent is the stored id, not the value loaded into pb.
        request.put("PatientID", AppContext.get("key_mamage_id", "0"));
        request.put("PatientName", et_name.getText().toString());
        // Sex and Birthday come from pb. A birthday that was never re-picked is sent in the form
        // the server returned.
        request.put("PatientSex", pb.getPatientSex());
        request.put("Birthday", pb.getBirthday());
        request.put("PicturePath", pb.getPicturePath());
        request.put("Mobile", et_phone.getText().toString());
        request.put("BornPlace", et_area.getText().toString());


        // Only success is handled here: a result code of 1 shows a toast, and other outcomes give
        // no feedback.
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "updatePatientInfo:" + t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Toast.makeText(UserInfoActivity.this, "用户信息更新成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //上传文件
        UploadTask task = new UploadTask(null);
        // The upload starts right after the post without waiting for its response. It receives the
        // server address from "key_server_ip", the local filePath and the picture name.
        task.execute(AppContext.get("key_server_ip", "203.0.113.10"), "/UploadHeadPortrait", filePath, pb.getPicturePath());
    }

    /**
     * 获取patient信息
     */
    private void getPatientInfo() {
        ZrqRequest request = new ZrqRequest("GetPatientInfo");
        // The same stored id used when saving selects the profile to load.
        request.put("PatientID", AppContext.get("key_mamage_id", "0"));

        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getPatientInfo success:" + t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    // pb is replaced by the parsed profile. If the "PatientInfo" entry parses to
                    // null, pb becomes null and updatePatientInfo refuses to save.
                    pb = gson.fromJson(result.getData().get("PatientInfo"), PatientInfoBean.class);
                    if (pb != null) {
                        // Each field is filled only when the server value is non-empty, so the
                        // layout's defaults stay otherwise.
                        if (!StringUtils.isEmpty(pb.getPicturePath()))
                            AppContext.displayPortrait(civ_avatar, pb.getPicturePath());

                        if (!StringUtils.isEmpty(pb.getPatientName()))
                            et_name.setText(pb.getPatientName() + "");

                        if (!StringUtils.isEmpty(pb.getMobile()))
                            et_phone.setText(pb.getMobile() + "");

                        // Only a sex value above 0 is mapped, one-based into the array: "2" shows
                        // entry index 1.
                        if (StringUtils.toInt(pb.getPatientSex()) > 0) {
                            tv_gender.setText(getResources().getStringArray(R.array.arr_gender)[StringUtils.toInt(pb.getPatientSex()) - 1]);
                        }

                        if (!StringUtils.isEmpty(pb.getBirthday())) {
                            // A date-time value is cut at "T": "1990-03-05T00:00:00" shows
                            // "1990-03-05". A value without "T" is shown whole.
                            tv_birthday.setText(pb.getBirthday().split("T")[0] + "");
                        }

                        if (!StringUtils.isEmpty(pb.getBornPlace())) {
                            et_area.setText(pb.getBornPlace() + "");
                        }

                    }

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only network failures reach this toast; a non-1 result code leaves the form
                // empty without a message.
                Toast.makeText(UserInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
