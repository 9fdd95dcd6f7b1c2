/*
 * Lists the locally stored patients and, depending on the mode passed under KEY_TYPE, either opens
 * a per-patient screen or returns the chosen patient's account to the caller. initView copies each
 * local Member into a PatientForDocBean, then picks the adapter and the click behaviour from the
 * mode. The list field backs both adapters, so click positions index it directly.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.common.bean.PatientForDocBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.dao.family.Member;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.ListPatientAdapter;
import com.tortenix.family.app.adapter.PatientAdapter;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.MemberDBHelper;

import java.util.ArrayList;
import java.util.List;

public class PatientListActivity extends BaseActivity {

    /**
     * Mode values callers pass under KEY_TYPE; TYPE_SCHEDULE switches the screen into
     * pick-and-return mode.
     */
    public static final int TYPE_SCHEDULE = 1;
    public static final int TYPE_EXCEPTIOIN = 2;
    public static final int TYPE_MISSIOIN = 3;

    public static final String KEY_TYPE = "key_type";

    private ListView lv_patient;

    private TextView tv_top_text;

    private List<PatientForDocBean> list = new ArrayList<>();
    private ListPatientAdapter mAdapter;
    private PatientAdapter cAdapter;

    /**
     * Stays 0 when the intent has no extras or no KEY_TYPE entry, since Bundle.getInt defaults to
     * 0; mode 0 takes the non-schedule branch.
     */
    private int schedule_type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_patient_list;
    }

    @Override
    public void initView() {
        setActionBarTitle("患者列表");
        if (getIntent().getExtras() != null)
            schedule_type = getIntent().getExtras().getInt(KEY_TYPE);
        tv_top_text = (TextView)findViewById(R.id.tv_top_text);
        lv_patient = (ListView) findViewById(R.id.lv_patient);
        // Only the id, account and nickname are copied, which is all the click handlers below
        // read.
        for (Member member : MemberDBHelper.getInstance(this).findAll()) {
            PatientForDocBean bean = new PatientForDocBean();
            bean.setPatientID(member.getPatientID());
            bean.setPatientAccount(member.getPatientAccount());
            bean.setNickname(member.getNickname());
            list.add(bean);
        }

        // Every mode other than TYPE_SCHEDULE hides the top text and uses PatientAdapter.
        if(schedule_type != TYPE_SCHEDULE) {
            tv_top_text.setVisibility(View.GONE);
            cAdapter = new PatientAdapter(PatientListActivity.this, R.layout.row_patient, list);
            lv_patient.setAdapter(cAdapter);

            lv_patient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bd = new Bundle();
                    bd.putString("id", list.get(position).getPatientID());
                    // Forwards the patient id under "id" to the target screen; in mode 0 neither
                    // branch matches, so a click opens nothing.
                    if (schedule_type == TYPE_EXCEPTIOIN) {
                        IntentUtil.gotoActivity(PatientListActivity.this, ExceptionIndexActivity.class, bd);
                    }else if (schedule_type == TYPE_MISSIOIN) {
                        IntentUtil.gotoActivity(PatientListActivity.this, PatientUndoActivity.class, bd);
                    }
                }
            });
        }else{
            mAdapter = new ListPatientAdapter(PatientListActivity.this, R.layout.row_list_patient, list);
            lv_patient.setAdapter(mAdapter);

            lv_patient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reuses the launching intent as the result, adds patientAccount, and finishes
                    // so the caller receives it with RESULT_OK.
                    Intent intent = PatientListActivity.this.getIntent();
                    Bundle bd = new Bundle();
                    bd.putString("patientAccount",list.get(position).getPatientAccount());
                    intent.putExtras(bd);
                    PatientListActivity.this.setResult(RESULT_OK, intent);
                    PatientListActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void initData() {

    }
}
