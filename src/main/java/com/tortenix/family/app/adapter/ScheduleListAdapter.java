/*
 * Shows ScheduleBean entries as rows holding a formatted time with an AM/PM marker, a theme label
 * chosen from the item's type code, and the title joined to the remark. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.family.R;

import java.util.List;

public class ScheduleListAdapter extends ArrayAdapter<ScheduleBean> {

	private Context context;

	public ScheduleListAdapter(Context context, int resource,
			List<ScheduleBean> objects) {
		super(context, resource, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.row_schedule, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_am_pm = (TextView) convertView.findViewById(R.id.tv_am_pm);
			holder.tv_weekday = (TextView) convertView.findViewById(R.id.tv_weekday);
			holder.tv_theme = (TextView) convertView.findViewById(R.id.tv_theme);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScheduleBean bean = getItem(position);
		
		// An empty due time clears both fields, which stops a recycled row from keeping the
		// previous item's time.
		if (!StringUtils.isEmpty(bean.getShouldDoTime())) {
			holder.tv_time.setText(DateUtil.getSimpleTime(bean.getShouldDoTime()));
			holder.tv_am_pm.setText(DateUtil.getAmPm(bean.getShouldDoTime()));
		} else {
			holder.tv_time.setText("");
			holder.tv_am_pm.setText("");
		}
		
		// The type string is read as an int, and only codes 4 to 8 have a label. For example, "6"
		// shows the return-visit label, while any other value leaves the theme blank.
		switch (StringUtils.toInt(bean.getProType())) {
		case 4:
			holder.tv_theme.setText("药物");
			break;
		case 5:
			holder.tv_theme.setText("检查");
			break;
		case 6:
			holder.tv_theme.setText("复诊");
			break;
		case 7:
			holder.tv_theme.setText("其他");
			break;
		case 8:
			holder.tv_theme.setText("自定义");
			break;
		default:
			holder.tv_theme.setText("");
			break;
		}
		// A null title or remark shows up as "null" in the text, for example "null-note".
		holder.tv_remark.setText(bean.getTitle() + "-" + bean.getRemark());
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_time, tv_am_pm, tv_weekday, tv_theme, tv_remark;
	}
}
