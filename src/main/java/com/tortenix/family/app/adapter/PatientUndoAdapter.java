/*
 * Binds per-patient counts of unfinished tasks into row_patient_undo rows, showing the nickname
 * and a labeled count. A view is inflated only when the list has none to recycle, and its
 * TextViews are cached in a tagged ViewHolder.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortenix.common.bean.NoDoTaskBean;
import com.tortenix.family.R;

import java.util.List;

public class PatientUndoAdapter extends ArrayAdapter<NoDoTaskBean> {

	private Context ctx;

	public PatientUndoAdapter(Context context, int resource,
			List<NoDoTaskBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_patient_undo, null);

			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.tv_undo_tasks = (TextView) convertView
					.findViewById(R.id.tv_undo_tasks);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NoDoTaskBean bean = getItem(position);
		holder.tv_nickname.setText(bean.getNickname());
		// Wraps the count in the Chinese label for "unfinished tasks:" and the measure word for
		// items, so a count of 3 reads "未完成任务：3项".
		holder.tv_undo_tasks.setText("未完成任务：" + bean.getNoDoTasks() + "项");
		return convertView;
	}

	class ViewHolder {
		TextView tv_nickname, tv_undo_tasks;
	}
}
