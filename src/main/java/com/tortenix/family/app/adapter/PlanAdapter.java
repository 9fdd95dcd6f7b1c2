/*
 * Renders a flat list of SectionProBean rows, where each bean is either a group header or a plan
 * entry. One row layout holds both parts, and getView shows the matching part and hides the other.
 * Rows are reused through a ViewHolder kept in the view's tag, so the child views are looked up
 * only when a row is first inflated.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenix.common.bean.SectionProBean;
import com.tortenix.family.R;

import java.util.List;

public class PlanAdapter extends ArrayAdapter<SectionProBean> {

	private Context ctx;

	public PlanAdapter(Context context, int resource,
			List<SectionProBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row yet, so the layout is inflated and its
		// child views are cached once in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_plan,
					null);

			holder.tv_section = (TextView) convertView
					.findViewById(R.id.tv_section);
			holder.rl_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			holder.tv_scheme_name = (TextView) convertView
					.findViewById(R.id.tv_scheme_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SectionProBean spb = getItem(position);

		// 判断是否是一个分组
		if (spb.isSection()) {
			holder.tv_section.setVisibility(View.VISIBLE);
			holder.rl_item.setVisibility(View.GONE);
			holder.tv_section.setText(spb.getText());
		} else {
			holder.tv_section.setVisibility(View.GONE);
			holder.rl_item.setVisibility(View.VISIBLE);
			// Joining with "" turns a null name into the text "null" instead of passing null to
			// setText.
			holder.tv_scheme_name.setText("" + spb.getProBean().getProName());
			// Each "T" in the insert date is replaced by a space, so a value shaped like
			// yyyy-MM-ddTHH:mm is shown as yyyy-MM-dd HH:mm.
			holder.tv_date.setText(spb.getProBean().getInsertDate().replace(
					"T", " "));
		}
		return convertView;
	}

	class ViewHolder {

		RelativeLayout rl_item;
		TextView tv_section, tv_scheme_name, tv_date;
	}
}
