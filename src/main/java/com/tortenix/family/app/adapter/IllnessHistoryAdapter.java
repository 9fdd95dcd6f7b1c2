/*
 * Binds illness history records into row_illness_history rows showing the illness name, a date
 * range and the result. The range is built from the start and end timestamps, each trimmed by
 * justDate. An illness with no end time is shown as running to now.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.IllBean;
import com.tortenix.family.R;

import java.util.List;

public class IllnessHistoryAdapter extends ArrayAdapter<IllBean> {

	private Context ctx;

	public IllnessHistoryAdapter(Context context, int resource,
			List<IllBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_illness_history, null);

			holder.tv_ill_name = (TextView) convertView
					.findViewById(R.id.tv_ill_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_result = (TextView) convertView
					.findViewById(R.id.tv_result);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IllBean bean = getItem(position);
		holder.tv_ill_name.setText(bean.getIllName());
		// Joins the two dates with the Chinese word for "to". An empty end time is replaced by the
		// word for "now", so "X 至 今" marks an ongoing illness.
		holder.tv_time.setText(justDate(bean.getStartTime()) + " 至 "
				+ (StringUtils.isEmpty(bean.getEndTime()) ? "今" : justDate(bean
						.getEndTime())));
		holder.tv_result.setText(bean.getResult());
		return convertView;
	}

	/**
	 * Returns the text before the first "T", or "" for empty input, so a missing start date leaves
	 * the left side of the range blank.
	 */
	private String justDate(String date) {
		return StringUtils.isEmpty(date) ? "" : date.split("T")[0];
	}

	class ViewHolder {
		TextView tv_ill_name, tv_time, tv_result;
	}
}
