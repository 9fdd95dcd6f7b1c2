/*
 * Fills each row_patient row with one patient's nickname. A view is inflated only when none is
 * recycled, and its single TextView is cached in a ViewHolder stored as the view's tag.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortenix.common.bean.PatientForDocBean;
import com.tortenix.family.R;

import java.util.List;

public class PatientAdapter extends ArrayAdapter<PatientForDocBean> {

	private Context ctx;

	public PatientAdapter(Context context, int resource,
			List<PatientForDocBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_patient, null);

			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PatientForDocBean bean = getItem(position);
		// The name is rewritten on every bind because a recycled view keeps the previous patient's
		// name.
		holder.tv_nickname.setText(bean.getNickname());
		return convertView;
	}

	class ViewHolder {
		TextView tv_nickname;
	}
}
