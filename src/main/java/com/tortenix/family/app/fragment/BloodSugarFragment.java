/*
 * Records or edits a single blood sugar reading for one patient, one day and one time-of-day
 * period, and shows it on an arc gauge. The period index comes from the arguments. It picks the
 * reference range text shown under the gauge and the low, normal and high limits that colour the
 * gauge. The reading can come from a bean handed in through setBeanDate, before or after the views
 * exist, or from a two-wheel value picker. Save sends the value, the period, a remark and an
 * abnormal flag taken from the gauge state. Delete removes the bean's record and resets the gauge
 * to empty.
 */
package com.tortenix.family.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.ArcValueView;
import com.tortenix.common.widget.ValuePopupWindow;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseFragment;

import java.text.DecimalFormat;

public class BloodSugarFragment extends BaseFragment {

    private ArcValueView arcview_blood_suagar_value;
    private TextView tv_standard_values_range;
    private EditText et_remark;
    private Button btn_delete;

    /**
     * Period codes 0–6 match the switch in invalidateArcValueView; that switch also handles a code
     * of 7, which has no constant here.
     */
    public static final int PERIOD_ZERO_NIGHT = 0;// 零点-天亮前
    public static final int PERIOD_LIMOSIS = 1;// 天亮（清晨）
    public static final int PERIOD_AFTER_BREAKFAST = 2;// 早餐后
    public static final int PERIOD_BEFORE_LUNCH = 3;// 午餐前
    public static final int PERIOD_AFTER_LUNCH = 4;// 午餐后
    public static final int PERIOD_BEFORE_SUPPER = 5;// 晚餐前
    public static final int PERIOD_AFTER_SUPPER = 6;// 晚餐后

    /**
     * Used both as the index into standard_arr and as the switch key for the limits. It is sent to
     * the server as periodType + 1.
     */
    private int periodType = 0;
    /**
     * Replaced in initView by the string array resource; its length must exceed periodType, or the
     * standard-range lookup throws.
     */
    private String[] standard_arr = new String[8];
    private BloodSugarBean bean;
    private String date;
    /**
     * The value as text that save will send; null means no value has been entered yet, and save
     * refuses to send.
     */
    private String val;
    private String patientId = "0";

    public static BloodSugarFragment newInstance(int type, String date, String patientId) {
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        bd.putString("date", date);
        bd.putString("patientId", patientId);
        BloodSugarFragment frg = new BloodSugarFragment();
        frg.setArguments(bd);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_blood_sugar;
    }

    @Override
    public void initView(View view) {
        Bundle bd = getArguments();
        periodType = bd.getInt("type");
        date = bd.getString("date");
        patientId = bd.getString("patientId");

        standard_arr = AppContext.resources().getStringArray(R.array.blood_sugar_standard_value);

        arcview_blood_suagar_value = (ArcValueView) view.findViewById(R.id.arcview_blood_sugar_value);
        tv_standard_values_range = (TextView) view.findViewById(R.id.tv_standard_values_range);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);

        String standard = getResources().getString(R.string.standard_values_range);
        // Puts the reference range text for this period into the localised template.
        tv_standard_values_range.setText(String.format(standard, standard_arr[periodType]));

        // A bean may already have been set through setBeanDate before the view existed, so the
        // gauge and delete button are brought into line with it here.
        if (bean == null) {
            btn_delete.setVisibility(View.GONE);
            invalidateArcValueView(null);
        } else {
            val = bean.getVal();
            invalidateArcValueView(val);
            btn_delete.setVisibility(View.VISIBLE);
        }

        arcview_blood_suagar_value.setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Only drops the bean; val and the gauge keep their current state.
     */
    public void clearBean() {
        bean = null;
    }

    /**
     * May be called before initView has created the views, so each view is null-checked. initView
     * then applies the stored bean once the views exist.
     */
    public void setBeanDate(BloodSugarBean bloodSugar, String date) {
        this.bean = bloodSugar;
        this.date = date;
        if (bean == null) {
            val = null;
            if (arcview_blood_suagar_value != null) {
                invalidateArcValueView(null);
            }
            if (btn_delete != null) {
                btn_delete.setVisibility(View.GONE);
            }
        } else {
            val = bean.getVal();
            if (arcview_blood_suagar_value != null) {
                invalidateArcValueView(val);
            }
            if (btn_delete != null) {
                btn_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null value shows the empty state. Otherwise values below 4 show as low, for every period.
     * The high limit is 7 for codes 1, 3, 5 and 7, and 10 for codes 0, 2, 4 and 6. The limits
     * themselves count as normal: 7.5 is high for code 1 but normal for code 2, and 4.0 is normal
     * for any period. A code outside 0–7 leaves the gauge unchanged.
     */
    private void invalidateArcValueView(String val) {
        if (val == null) {
            showEmpty();
        } else {
            double value = StringUtils.toDouble(val);
            switch (periodType) {
            case PERIOD_ZERO_NIGHT:
                if (value < 4) {
                    showLow(value);
                } else if (value > 10) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case PERIOD_LIMOSIS:
                if (value < 4) {
                    showLow(value);
                } else if (value > 7) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case PERIOD_AFTER_BREAKFAST:
                if (value < 4) {
                    showLow(value);
                } else if (value > 10) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case PERIOD_BEFORE_LUNCH:
                if (value < 4) {
                    showLow(value);
                } else if (value > 7) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case PERIOD_AFTER_LUNCH:
                if (value < 4) {
                    showLow(value);
                } else if (value > 10) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case PERIOD_BEFORE_SUPPER:
                if (value < 4) {
                    showLow(value);
                } else if (value > 7) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case PERIOD_AFTER_SUPPER:
                if (value < 4) {
                    showLow(value);
                } else if (value > 10) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;
            case 7:
                if (value < 4) {
                    showLow(value);
                } else if (value > 7) {
                    showHight(value);
                } else {
                    showNormal(value);
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * The four show methods set both showState and state to the same code: 0 empty, 1 low, 2
     * normal, 3 high. saveBloodSugar later reads state to set the Abnormal flag.
     */
    private void showLow(double value) {
        arcview_blood_suagar_value.setText(value + "");
        arcview_blood_suagar_value.setShowState(1);
        arcview_blood_suagar_value.setState(1);
    }

    private void showNormal(double value) {
        arcview_blood_suagar_value.setText(value + "");
        arcview_blood_suagar_value.setShowState(2);
        arcview_blood_suagar_value.setState(2);
    }

    private void showHight(double value) {
        arcview_blood_suagar_value.setText(value + "\ufe0f");
        arcview_blood_suagar_value.setShowState(3);
        arcview_blood_suagar_value.setState(3);
    }

    private void showEmpty() {
        arcview_blood_suagar_value.setText("+\ufe0f");
        arcview_blood_suagar_value.setShowState(0);
        arcview_blood_suagar_value.setState(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_save:
            saveBloodSugar();
            break;
        case R.id.arcview_blood_sugar_value:
            // The picker returns a whole part and a tenths digit, and they are combined into a
            // single one-decimal value.
            ValuePopupWindow pop = new ValuePopupWindow(getActivity());
            pop.showTwoWheel(AppContext.context(), getActivity().getWindow().getDecorView(), "血糖浓度(mmol/L)",
                    0, 20, 4, 0, 9, 5, new ValuePopupWindow.OnValuePopupWindowListener() {

                        @Override
                        public void onValuePopupSave(int value1, int value2) {
                            // For example, 5 and 3 give 5.3 and are formatted as "5.3". With
                            // "##.0", a whole part of zero gives text with no leading digit, such
                            // as ".5".
                            DecimalFormat df = new DecimalFormat("##.0");
                            val = df.format(value1 + value2 / 10D);
                            invalidateArcValueView(val);
                        }
                    });
            break;
        case R.id.btn_delete:
            deleteBloodSugar();
            break;
        default:
            break;
        }

    }

    private void doRemind(String id) {

        ZrqRequest request = new ZrqRequest("DoRemind");
        request.put("ID", id);
        request.put("doStatus", "1");
        httpUtil.post(request, new HttpCallBack() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "doRemind failure:" + strMsg);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                WLog.log("api", "doRemind success:" + response);
            }
        });
    }

    /**
     * The checks run in order: a date later than now is rejected first, then a missing value, and
     * only then does the wait dialog appear and the request go out.
     */
    private void saveBloodSugar() {

        if (DateUtil.isLaterCurrent(date)) {
            Toast.makeText(getActivity(), "请选择正确时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (val == null) {
            Toast.makeText(getActivity(), "数据不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        showWaitDialog();

        ZrqRequest request = new ZrqRequest("SaveBloodSugar");
        // Including BloodSugarId only when the bean has one lets the server tell an edit of an
        // existing record from a new entry.
        if (bean != null && bean.getBloodSugarId() != null) {
            request.put("BloodSugarId", bean.getBloodSugarId());
        }
        request.put("PatientId", patientId);
        request.put("val", val);
        // The local period index is zero-based, so one is added: index 0 is sent as "1".
        request.put("Period", "" + (periodType + 1));
        request.put("Remarks", et_remark.getText().toString());
        // Gauge states 1 (low) and 3 (high) are flagged as abnormal; states 0 and 2 are sent as
        // normal.
        if (arcview_blood_suagar_value.getState() == 1
                || arcview_blood_suagar_value.getState() == 3) {
            request.put("Abnormal", "1");
        } else {
            request.put("Abnormal", "0");
        }
        request.put("CreateDate", date);
        httpUtil.post(request, new HttpCallBack() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "saveBloodSugar fail:" + strMsg);
                hideWaitDialog();
                Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                WLog.log("api", "savebloodSugar:" + response);
                hideWaitDialog();
                ResultBean result = JsonUtil.parseJsonObject(response);
                // Only result code 1 shows the success message; other codes give no feedback.
                if (result.getResultCode() == 1) {
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The delete button is shown only when a bean is present, so bean is expected to be non-null
     * here.
     */
    private void deleteBloodSugar() {
        ZrqRequest request = new ZrqRequest("DeleteBloodSugar");
        request.put("id", "" + bean.getBloodSugarId());
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ResultBean result = JsonUtil.parseJsonObject(response);
                // After a successful delete, the bean, the value, the delete button and the gauge
                // are all reset, so a later save creates a new record.
                if (result.getResultCode() == 1) {
                    clearBean();
                    val = null;
                    btn_delete.setVisibility(View.GONE);
                    invalidateArcValueView(null);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
