/*
 * Shows this week's schedule entries as ScheduleBean rows. If the starting intent carries a
 * non-empty list under "list", it is shown directly. Otherwise getRemind posts a GetRemind request
 * behind a wait dialog and builds the adapter from the "List" entry in the response. The title
 * comes from the getActionBarTitle override.
 */
package com.tortenix.family.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.adapter.ScheduleListAdapter;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
* 日程列表
*/
public class ScheduleListActivity extends BaseActivity {

    private ScheduleListAdapter mAdapter;
    private ListView lv_schedule;

    /**
     * The field starts as an empty list but is replaced by the intent's list, or by the parsed
     * response.
     */
    private List<ScheduleBean> list = new ArrayList<ScheduleBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_schedule_list;
    }

    @Override
    public void initView() {
        lv_schedule = (ListView) findViewById(R.id.lv_schedule);
        // The cast is unchecked: the extra must be a List of ScheduleBean, and the extras
        // themselves must be present.
        list = (List<ScheduleBean>) getIntent().getExtras().getSerializable("list");
        // A missing extra gives null. Both null and an empty list fall through to a fresh fetch.
        if (list != null && list.size() > 0) {
            //使用上个界面传递过来的数据
            mAdapter = new ScheduleListAdapter(this, R.layout.row_schedule_list, list);
            lv_schedule.setAdapter(mAdapter);
        } else {
            //重新获取提醒
            getRemind();
        }

        lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected int getActionBarTitle() {
        // The title is supplied as a string resource through this override, instead of calling
        // setActionBarTitle in initView.
        return R.string.schedule;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void initData() {


    }


    private void getRemind() {

        // The dialog is hidden in both callbacks, so it closes on success and on failure alike.
        showWaitDialog();
        ZrqRequest request = new ZrqRequest("GetRemind");
        request.put("doDP", "0");
        // The id comes from the stored "key_mamage_id" value, defaulting to "0". The two status
        // fields are sent as "0".
        request.put("DoctorID", AppContext.get("key_mamage_id", "0"));
        request.put("doStatus", "0");
        // The range runs from the first to the last day of the current week, as computed by
        // DateUtil.
        request.put("startTime", DateUtil.getWeekFirstDay());
        request.put("endTime", DateUtil.getWeekLastDay());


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
                // The dialog is hidden before parsing, so it closes even when the result code is
                // not 1.
                hideWaitDialog();
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    // The TypeToken passes the generic element type to Gson so the entries become
                    // ScheduleBean objects. The result replaces the list field.
                    list = gson.fromJson(result.getData().get("List"), new TypeToken<List<ScheduleBean>>() {
                    }.getType());

                    // fromJson can yield null, so a new adapter is only built when a list was
                    // parsed. On a non-1 result the list view is left as it was.
                    if (list != null) {
                        mAdapter = new ScheduleListAdapter(ScheduleListActivity.this, R.layout.row_schedule_list, list);
                        lv_schedule.setAdapter(mAdapter);
                    }
                }
            }
        });

    }
}
