/*
 * Shows the reminders fetched from GetRemind for the patient id passed in the intent, sorted with
 * ScheduleBean.comparator. When the caller sets the "needback" extra, tapping a row returns that
 * ScheduleBean as the activity result and closes the screen; otherwise taps do nothing. The list
 * field is replaced by the parsed response and is both the adapter's data and what the click
 * handler indexes.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.ScheduleListAdapter;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatientScheduleActivity extends BaseActivity {

    private ListView lv_schedule;
    private String patientId;

    /**
     * Defaults to false, which is also what getBoolean returns when the extra is absent.
     */
    private boolean needback = false;

    private List<ScheduleBean> list = new ArrayList<>();
    private ScheduleListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_patient_schedule;
    }

    @Override
    public void initView() {
        // The launching intent must carry extras; both values are read before getRemind needs
        // patientId.
        patientId = getIntent().getExtras().getString("id");
        needback = getIntent().getExtras().getBoolean("needback");
        lv_schedule = (ListView) findViewById(R.id.lv_schedule);

        getRemind();

        lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(needback){
                    Intent intent = PatientScheduleActivity.this.getIntent();
                    Bundle bd = new Bundle();
                    // Indexes the same sorted list the adapter was built from, so the position
                    // matches the tapped row.
                    bd.putSerializable("schedule", list.get(position));
                    intent.putExtras(bd);
                    PatientScheduleActivity.this.setResult(RESULT_OK, intent);
                    PatientScheduleActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.schedule;
    }

    @Override
    public void onClick(View v) {

    }

    private void getRemind() {

        showWaitDialog();
        // Sends the patient id with fixed doDP and doStatus values.
        ZrqRequest request = new ZrqRequest("GetRemind");
        request.put("doDP", "1");
        request.put("PatientID", patientId);
        request.put("doStatus", "0");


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
                    // Replaces the list field rather than filling it, so the click handler sees
                    // the new data.
                    list = gson.fromJson(result.getData().get("List"),
                            new TypeToken<List<ScheduleBean>>() {
                            }.getType());
                    // A null parse result leaves the ListView without an adapter.
                    if (list != null) {
                        // Sorting before the adapter is created fixes row order and click
                        // positions together.
                        Collections.sort(list, ScheduleBean.comparator);
                        mAdapter = new ScheduleListAdapter(PatientScheduleActivity.this, R.layout.row_schedule_list, list);
                        lv_schedule.setAdapter(mAdapter);
                    }
                }
            }
        });

    }


}
