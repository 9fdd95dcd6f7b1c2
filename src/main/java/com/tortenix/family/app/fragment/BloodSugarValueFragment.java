/*
 * Shows a patient's blood sugar statistics as a list, with a header row that counts low, normal
 * and high readings. A header view is added before the adapter is attached. One request fetches
 * the statistics list and the three counts together. On success the list is sorted and a new
 * adapter is built around it.
 */
package com.tortenix.family.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarStaBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.BloodSugarAdapter;
import com.tortenix.family.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloodSugarValueFragment extends BaseFragment {

    /**
     * Header text views named for blood pressure; they show the high, normal and low blood sugar
     * counts.
     */
    private TextView tv_bp_high, tv_bp_normal, tv_bp_low;
    private ListView lv_blood_sugar_data;
    private BloodSugarAdapter mAdapter;

    /**
     * Starts empty so the adapter can be attached before data arrives; the success callback
     * replaces it with the parsed list.
     */
    private List<BloodSugarStaBean> list = new ArrayList<BloodSugarStaBean>();
    
    private String patientId;

    public static BloodSugarValueFragment getInstance(Bundle bd) {
        BloodSugarValueFragment frg = new BloodSugarValueFragment();
        frg.setArguments(bd);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_blood_sugar_value;
    }

    @Override
    public void initView(View view) {
        patientId = getArguments().getString("patient");
        lv_blood_sugar_data = (ListView) view.findViewById(R.id.lv_blood_sugar_data);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_blood_sugar_value, null);
        // The header is added before setAdapter, and it scrolls with the rows.
        lv_blood_sugar_data.addHeaderView(header);
        tv_bp_high = (TextView) header.findViewById(R.id.tv_bp_high);
        tv_bp_normal = (TextView) header.findViewById(R.id.tv_bp_normal);
        tv_bp_low = (TextView) header.findViewById(R.id.tv_bp_low);
        mAdapter = new BloodSugarAdapter(getActivity(), R.layout.row_blood_sugar, list);
        lv_blood_sugar_data.setAdapter(mAdapter);
        // Requests every record between two fixed, very wide date bounds.
        getBloodSugarList("1970-01-01", "2050-01-01");
    }

    @Override
    public void initData() {

    }
    
    private void getBloodSugarList(String startTime, String endTime) {
        showWaitDialog();

        ZrqRequest request = new ZrqRequest("GetBloodSugarListSta");
        request.put("PatientID", patientId);
        request.put("abnormal", "-1");
        request.put("startTime", startTime);
        request.put("endTime", endTime);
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
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    list = gson.fromJson(result.getData().get("ListSta"), new TypeToken<List<BloodSugarStaBean>>() {
                    }.getType());
                    if (list != null) {
                        Collections.sort(list, BloodSugarStaBean.comparator);
                        // The counts map as follows: abnormal1 fills the low field, abnormal0 the
                        // normal field and abnormal2 the high field.
                        tv_bp_low.setText("" + result.getData().get("abnormal1"));
                        tv_bp_normal.setText("" + result.getData().get("abnormal0"));
                        tv_bp_high.setText("" + result.getData().get("abnormal2"));

                        // The list field now refers to a new object, so a new adapter is built
                        // around it; the old adapter still holds the previous list.
                        mAdapter = new BloodSugarAdapter(getActivity(), R.layout.row_blood_sugar, list);
                        lv_blood_sugar_data.setAdapter(mAdapter);
                    }
                }
            }
        });
    }

}
