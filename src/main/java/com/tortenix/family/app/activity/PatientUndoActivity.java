/*
 * Collects, for each locally stored family member, the first outstanding task the server reports,
 * and shows them in one list. initView binds the adapter to the empty list field before sending
 * one NoDoTask request per member. Each successful response appends at most one task and refreshes
 * the adapter, so rows appear in the order responses arrive, not in member order.
 */
package com.tortenix.family.app.activity;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.NoDoTaskBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.dao.family.Member;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.adapter.PatientUndoAdapter;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.MemberDBHelper;

import java.util.ArrayList;
import java.util.List;

public class PatientUndoActivity extends BaseActivity{

    private ListView lv_patient_undo;

    private List<NoDoTaskBean> list = new ArrayList<>();
    private PatientUndoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_patient_undo;
    }

    @Override
    public void initView() {

        setActionBarTitle("家庭成员未完成任务");
        lv_patient_undo = (ListView) findViewById(R.id.lv_patient_undo);
        // Bound before any request goes out so that responses can append to the list and call
        // notifyDataSetChanged.
        mAdapter = new PatientUndoAdapter(PatientUndoActivity.this , R.layout.row_patient_undo ,list);
        lv_patient_undo.setAdapter(mAdapter);

        List<Member> memberBeanList  = MemberDBHelper.getInstance(PatientUndoActivity.this).findAll();
        // With no local members, no request is sent and the list stays empty.
        for (Member member : memberBeanList) {
            getNoDoTask(member);
        }

    }

    @Override
    public void initData() {

    }

    private void getNoDoTask(Member member) {

        // The base address is read from AppContext under "key_api_server", with a built-in default
        // as the second argument.
        ZrqRequest request = new ZrqRequest(AppContext.get("key_api_server", "https://api.sample-host.example/api/apiFamily/"),"NoDoTask");
        request.put("PatientID", member.getPatientID());
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getNoDoTask:" + t);
                hideWaitDialog();
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    List<NoDoTaskBean> noDoTaskBeanList = gson.fromJson(result.getData().get("List"),
                            new TypeToken<List<NoDoTaskBean>>() {
                            }.getType());
                    // Only the first task per member is kept; an empty or missing list adds
                    // nothing for that member.
                    if (noDoTaskBeanList != null && !noDoTaskBeanList.isEmpty()) {
                        list.add(noDoTaskBeanList.get(0));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

}
