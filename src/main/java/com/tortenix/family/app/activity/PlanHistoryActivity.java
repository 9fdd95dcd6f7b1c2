/*
 * Screen listing a member's plans. The member id comes from the "id" extra. onResume fetches the
 * plans through the GetPro call on every resume, so edits made in the detail screen show up on
 * return. The reply is sorted with ProBean.comparator and rebuilt into one flat list shared with
 * PlanAdapter. That list holds a "current" header with its plans, then a "history" header with the
 * rest. Tapping a plan row opens ProgramInfoActivity, and only current plans open there with
 * editing allowed.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ProBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.SectionProBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.PlanAdapter;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 成员的方案：当前方案（proType "1"）与历史方案
 */
public class PlanHistoryActivity extends BaseActivity {

	private ListView lv_plan;
	private String patientId;
	/**
	 * Owned jointly with mAdapter: it is always changed in place and then notified, never
	 * replaced.
	 */
	private List<SectionProBean> list = new ArrayList<SectionProBean>();
	private PlanAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_plan_history;
	}

	@Override
	public void initView() {
		setActionBarTitle("方案");
		// Requires the starting intent to carry extras with an "id" string.
		patientId = getIntent().getExtras().getString("id");
		lv_plan = (ListView) findViewById(R.id.lv_plan);
		mAdapter = new PlanAdapter(PlanHistoryActivity.this, R.layout.row_plan, list);
		lv_plan.setAdapter(mAdapter);
		lv_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SectionProBean spb = list.get(position);
				// Header rows carry no plan, so taps on them are ignored.
				if (!spb.isSection()) {
					Bundle bd = new Bundle();
					bd.putString("patientId", patientId);
					bd.putSerializable("pro", spb.getProBean());
					bd.putBoolean("fromHistory", true);
					// Editing is allowed only for rows built in the current section.
					bd.putBoolean("canEdit", spb.isCurrent());
					IntentUtil.gotoActivity(PlanHistoryActivity.this, ProgramInfoActivity.class, bd);
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first display too, since onResume follows initView.
		getPro();
	}

	private void getPro() {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetPro");
		request.put("PatientID", patientId);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// On failure the rows already shown stay unchanged.
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getPro:" + t);
				hideWaitDialog();
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					List<ProBean> pros = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<ProBean>>() {
							}.getType());
					// If the parse yields nothing, the old rows stay on screen.
					if (pros != null) {
						Collections.sort(pros, ProBean.comparator);
						// Cleared first, so each reload replaces the rows instead of appending to
						// them.
						list.clear();
						addSection("当前方案", pros, true);
						// Both passes walk the sorted list, so the sort order holds within each
						// section.
						addSection("历史方案", pros, false);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Adds a header, then every plan whose type matches the section. The header is added even when
	 * no plan matches. For example, types "1", "2", "1" give five rows with current=true then
	 * false: header, two plans, header, one plan.
	 */
	private void addSection(String text, List<ProBean> pros, boolean current) {
		SectionProBean section = new SectionProBean();
		section.setSection(true);
		section.setText(text);
		list.add(section);
		for (ProBean pb : pros) {
			// equals handles a null type, and any type other than "1" falls into the history
			// section.
			if ("1".equals(pb.getProType()) == current) {
				SectionProBean spb = new SectionProBean();
				spb.setProBean(pb);
				spb.setCurrent(current);
				list.add(spb);
			}
		}
	}
}
