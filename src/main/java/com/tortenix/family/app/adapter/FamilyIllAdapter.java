/*
 * Binds family illness records into row_family_illness rows, copying the relation, illness name
 * and remark straight from the bean. A view is inflated only when the list has none to recycle.
 * Its three TextViews are cached in a ViewHolder kept as the view's tag, so later binds skip the
 * lookups.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortenix.common.bean.FamilyIllBean;
import com.tortenix.family.R;

import java.util.List;

public class FamilyIllAdapter extends ArrayAdapter<FamilyIllBean> {

	private Context ctx;

	public FamilyIllAdapter(Context context, int resource,
			List<FamilyIllBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_family_illness, null);

			holder.tv_relation = (TextView) convertView
					.findViewById(R.id.tv_relation);
			holder.tv_ill_name = (TextView) convertView
					.findViewById(R.id.tv_ill_name);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_remark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FamilyIllBean bean = getItem(position);
		// Every field is rewritten on each bind, so a recycled row shows nothing from its previous
		// record.
		holder.tv_relation.setText(bean.getRelation());
		holder.tv_ill_name.setText(bean.getIllName());
		holder.tv_remark.setText(bean.getRemark());
		return convertView;
	}

	class ViewHolder {
		TextView tv_relation, tv_ill_name, tv_remark;
	}
}
