/*
 * Edits one item of a plan and hands it back to the caller. initView reads type and an optional
 * bean from the extras, shows the section for that type and fills it from the bean. save checks
 * that section's required fields, writes them into the received bean or a new one, and returns it
 * under "bean" with RESULT_OK. Any other type value shows no section, and save then always ends
 * with the fill-in prompt.
 */
package com.tortenix.family.app.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.ProDrugBean;
import com.tortenix.common.bean.ProExamineBean;
import com.tortenix.common.bean.ProOtherBean;
import com.tortenix.common.bean.ProRevisitBean;
import com.tortenix.common.dialog.DialogUtil;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

import java.io.Serializable;

/**
 * 方案的一项：type 1药物 2检查 3复诊复查 5其他，"bean" 为要修改的项，保存后原样带回
 */
public class ProItemActivity extends BaseActivity {

	/**
	 * Spinner choices. The stored examine type is the position plus one, so the third entry is
	 * saved as "3".
	 */
	private static final String[] EXAMINE_TYPES = { "血压", "血糖", "心电",
			"空腹血糖", "餐后两小时血糖" };

	/**
	 * Overwritten from the type extra in initView; a missing extra gives 0, which matches no
	 * section.
	 */
	private int type = 1;
	private Serializable bean;
	private EditText et_drug_name, et_times, et_dose, et_period,
			et_frequency, et_revisit_remark, et_other_remark;
	private Spinner sp_examine_type;
	private TextView tv_visit_time, tv_dtime;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_pro_item;
	}

	@Override
	public void initView() {
		Bundle bd = getIntent().getExtras();
		type = bd.getInt("type");
		bean = bd.getSerializable("bean");

		et_drug_name = (EditText) findViewById(R.id.et_drug_name);
		et_times = (EditText) findViewById(R.id.et_times);
		et_dose = (EditText) findViewById(R.id.et_dose);
		et_period = (EditText) findViewById(R.id.et_period);
		sp_examine_type = (Spinner) findViewById(R.id.sp_examine_type);
		et_frequency = (EditText) findViewById(R.id.et_frequency);
		tv_visit_time = (TextView) findViewById(R.id.tv_visit_time);
		et_revisit_remark = (EditText) findViewById(R.id.et_revisit_remark);
		tv_dtime = (TextView) findViewById(R.id.tv_dtime);
		et_other_remark = (EditText) findViewById(R.id.et_other_remark);

		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, EXAMINE_TYPES);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_examine_type.setAdapter(typeAdapter);
		tv_visit_time.setOnClickListener(this);
		tv_dtime.setOnClickListener(this);

		switch (type) {
		case 1:
			setActionBarTitle("药物");
			findViewById(R.id.ll_drug).setVisibility(View.VISIBLE);
			if (bean != null) {
				// The bean must be of the class that matches type, since each case casts it
				// directly.
				ProDrugBean drug = (ProDrugBean) bean;
				et_drug_name.setText(drug.getDrugName());
				et_times.setText(drug.getTimes());
				et_dose.setText(drug.getDose());
				et_period.setText(drug.getPeriod());
			}
			break;
		case 2:
			setActionBarTitle("检查");
			findViewById(R.id.ll_examine).setVisibility(View.VISIBLE);
			if (bean != null) {
				ProExamineBean examine = (ProExamineBean) bean;
				int examineType = StringUtils.toInt(examine.getExamineType());
				// Codes outside 1 to 5 leave the spinner on its default first entry.
				if (examineType > 0 && examineType <= EXAMINE_TYPES.length) {
					sp_examine_type.setSelection(examineType - 1);
				}
				et_frequency.setText(examine.getFrequency());
			}
			break;
		case 3:
			setActionBarTitle("复诊复查");
			findViewById(R.id.ll_revisit).setVisibility(View.VISIBLE);
			if (bean != null) {
				ProRevisitBean revisit = (ProRevisitBean) bean;
				// Stored times may carry a time part after T; only the date part is shown.
				tv_visit_time.setText(justDate(revisit.getVisitTime()));
				et_revisit_remark.setText(revisit.getRemark());
			}
			break;
		case 5:
			setActionBarTitle("其他");
			findViewById(R.id.ll_other).setVisibility(View.VISIBLE);
			if (bean != null) {
				ProOtherBean other = (ProOtherBean) bean;
				tv_dtime.setText(justDate(other.getDtime()));
				et_other_remark.setText(other.getRemark());
			}
			break;
		}

		toolbar.inflateMenu(R.menu.addtion);
		// The shared addition menu is reused, with its first item retitled to save.
		toolbar.getMenu().getItem(0).setTitle("保存");
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				boolean handled = true;
				if (item.getItemId() == R.id.item_addtion) {
					save();
				} else {
					handled = false;
				}
				return handled;
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_visit_time:
		case R.id.tv_dtime:
			final TextView tv = (TextView) v;
			// Starts the picker at the field's current text, or at today's date from DateUtil when
			// the field is empty.
			DialogUtil.showDatePickDialog(this,
					StringUtils.isEmpty(tv.getText()) ? DateUtil.getDateJustDate() : tv.getText().toString(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// monthOfYear arrives zero-based from DatePickerDialog and is passed
							// to DateUtil.getDate unchanged.
							tv.setText(DateUtil.getDate(year, monthOfYear, dayOfMonth));
						}
					});
			break;
		}
	}

	private void save() {
		Serializable result = null;
		switch (type) {
		case 1:
			// Any empty drug field leaves result null, which ends in the prompt below.
			if (StringUtils.isEmpty(et_drug_name.getText()) || StringUtils.isEmpty(et_times.getText())
					|| StringUtils.isEmpty(et_dose.getText()) || StringUtils.isEmpty(et_period.getText())) {
				break;
			}
			// Edits the received bean in place when there is one, so fields not shown on this
			// screen are returned as they came.
			ProDrugBean drug = bean == null ? new ProDrugBean() : (ProDrugBean) bean;
			drug.setDrugName(et_drug_name.getText().toString());
			drug.setTimes(et_times.getText().toString());
			drug.setDose(et_dose.getText().toString());
			drug.setPeriod(et_period.getText().toString());
			result = drug;
			break;
		case 2:
			if (StringUtils.isEmpty(et_frequency.getText())) {
				break;
			}
			ProExamineBean examine = bean == null ? new ProExamineBean() : (ProExamineBean) bean;
			// Stores the position plus one as text, matching the restore step in initView.
			examine.setExamineType("" + (sp_examine_type.getSelectedItemPosition() + 1));
			examine.setFrequency(et_frequency.getText().toString());
			result = examine;
			break;
		case 3:
			if (StringUtils.isEmpty(tv_visit_time.getText()) || StringUtils.isEmpty(et_revisit_remark.getText())) {
				break;
			}
			ProRevisitBean revisit = bean == null ? new ProRevisitBean() : (ProRevisitBean) bean;
			// Saved exactly as the field shows it, which holds no time part once justDate or the
			// picker has filled it.
			revisit.setVisitTime(tv_visit_time.getText().toString());
			revisit.setRemark(et_revisit_remark.getText().toString());
			result = revisit;
			break;
		case 5:
			if (StringUtils.isEmpty(tv_dtime.getText()) || StringUtils.isEmpty(et_other_remark.getText())) {
				break;
			}
			ProOtherBean other = bean == null ? new ProOtherBean() : (ProOtherBean) bean;
			other.setDtime(tv_dtime.getText().toString());
			other.setRemark(et_other_remark.getText().toString());
			result = other;
			break;
		}
		// Reached with null for an incomplete form or for a type with no case.
		if (result == null) {
			Toast.makeText(ProItemActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// The caller reads the edited item back under the same bean key it passed in.
		intent.putExtra("bean", result);
		setResult(RESULT_OK, intent);
		finish();
	}

	private String justDate(String date) {
		// Keeps only the text before the first T; an empty value gives an empty string.
		return StringUtils.isEmpty(date) ? "" : date.split("T")[0];
	}
}
