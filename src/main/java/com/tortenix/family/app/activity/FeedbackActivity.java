/*
 * Collects a written suggestion and a willingness rating, then posts them as an AddSuggestion
 * request. Tapping the rating row opens a list popup of the three choices. Tapping submit checks
 * the inputs, sends the request and reports the outcome with a toast. The patient id comes from
 * the stored key_mamage_id setting, defaulting to "0".
 */
package com.tortenix.family.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.CustomProgressDialog;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

	private TextView tv_value;
	private CustomProgressDialog mpd;
	private EditText et_input_value;
	private String suggestionContent;
	/**
	 * These are the popup choices; each one's index plus one becomes the satisfied value sent to
	 * the server.
	 */
	private String[] arr = new String[] { "不愿意", "愿意", "非常愿意" };
	private WPopupWindow pop;
	/**
	 * Starts at "1", the code of the first choice, so the lowest rating is sent until the user
	 * picks another.
	 */
	private String satisfied = "1";

	@Override
	public void initView() {
		setActionBarTitle("意见反馈");

		tv_value = (TextView) findViewById(R.id.tv_value);
		et_input_value = (EditText) findViewById(R.id.et_input_suggestion);

		if (mpd != null) {
			mpd = null;
		}
		mpd = CustomProgressDialog.createDialog(this);

		findViewById(R.id.rl_satisfaction).setOnClickListener(this);
		findViewById(R.id.btn_submit_opinion).setOnClickListener(this);

		pop = new WPopupWindow(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_satisfaction:
			pop.showListItemChoicePopupWindow(getWindow().getDecorView(), arr,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							pop.dismiss();
							tv_value.setText(arr[position]);

							// Converts the position to a one-based code; for example, the third
							// choice at position 2 gives "3".
							satisfied = "" + (position + 1);
						}
					});

			break;
		case R.id.btn_submit_opinion:
			suggestionContent = et_input_value.getText().toString();

			// satisfied starts as "1" and is only ever set to a number, so in practice an empty
			// suggestion text is what brings up the prompt to complete the form.
			if (StringUtils.isEmpty(satisfied)
					|| StringUtils.isEmpty(suggestionContent)) {
				Toast.makeText(FeedbackActivity.this, "请将信息补充完整", Toast.LENGTH_SHORT)
						.show();
			} else {
				addSuggestion();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_feedback;
	}

	@Override
	public void initData() {

	}

	private void addSuggestion() {
		ZrqRequest request = new ZrqRequest("AddSuggestion");
		request.put("PatientID", AppContext.get("key_mamage_id", "0"));
		request.put("SuggestionContent", suggestionContent);
		request.put("satisfied", satisfied);

		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				WLog.log("api", "addSuggestion failure:" + strMsg);

				// A transport failure is reported as a network error, separately from a rejected
				// submission.
				Toast.makeText(FeedbackActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				WLog.log("api", "addSuggestion success:" + response);

				ResultBean result = JsonUtil.parseJsonObject(response);

				// Only result code 1 counts as submitted; any other code shows the failure toast.
				if (result.getResultCode() == 1) {
					Toast.makeText(FeedbackActivity.this, "提交成功",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(FeedbackActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
