/*
 * Binds diagnosis records into row_diagnoses rows and reuses recycled views through a ViewHolder
 * kept in the view's tag. Each row shows the insert time cut down to its date, along with the
 * remark text.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.family.R;

import java.util.List;

public class DiagnosesAdapter extends ArrayAdapter<DiagnosesBean> {

	private Context ctx;

	public DiagnosesAdapter(Context context, int resource,
			List<DiagnosesBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and searched for its TextViews. A recycled view uses the
		// cached holder, which saves the findViewById lookups on each scroll.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_diagnoses, null);

			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_remark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DiagnosesBean bean = getItem(position);
		// Reformats the stored timestamp, which has a literal T between date and time, to its date
		// part only.
		holder.tv_date.setText(DateUtil.parseDate(bean.getInsert_date(),
				"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
		holder.tv_remark.setText(bean.getRemark());
		return convertView;
	}

	class ViewHolder {
		TextView tv_date, tv_remark;
	}
}
