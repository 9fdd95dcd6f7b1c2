/*
 * Fills each row of a blood sugar list with a date and eight reading cells. getView inflates
 * row_blood_sugar only when no view is recycled, caches the date TextView and the eight value
 * TextViews in a ViewHolder stored as the view's tag, then rebinds them for the current position.
 * Each reading that is present is colored by BloodSugarBiz's high or low verdict, and a missing
 * reading shows a placeholder.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.bean.BloodSugarStaBean;
import com.tortenix.family.R;
import com.tortenix.family.biz.BloodSugarBiz;

import java.util.List;

public class BloodSugarAdapter extends ArrayAdapter<BloodSugarStaBean> {

	private Context ctx;
	/**
	 * The order matches the eight tv_vals slots and the bean's value indices, so its length must
	 * stay equal to the holder's array size of 8.
	 */
	private int[] valIds = { R.id.tv_val1, R.id.tv_val2, R.id.tv_val3,
			R.id.tv_val4, R.id.tv_val5, R.id.tv_val6, R.id.tv_val7,
			R.id.tv_val8 };

	public BloodSugarAdapter(Context context, int resource,
			List<BloodSugarStaBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_blood_sugar, null);

			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			for (int i = 0; i < valIds.length; i++) {
				holder.tv_vals[i] = (TextView) convertView
						.findViewById(valIds[i]);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BloodSugarStaBean bean = getItem(position);
		// Keeps only the text before the first "T", which drops any time part; an empty date
		// becomes blank.
		holder.tv_date.setText(StringUtils.isEmpty(bean.getCreateDate()) ? ""
				: bean.getCreateDate().split("T")[0]);
		for (int i = 0; i < valIds.length; i++) {
			// The bean numbers its slots from 1, while the loop and bizValue count from 0, so cell
			// i shows getVal(i + 1).
			String val = bean.getVal(i + 1);
			if (StringUtils.isEmpty(val)) {
				// Both the text and the color are set because a recycled view still carries the
				// previous row's values.
				holder.tv_vals[i].setText("--");
				holder.tv_vals[i].setTextColor(Color.parseColor("#999999"));
				continue;
			}
			holder.tv_vals[i].setText(val);
			switch (BloodSugarBiz.bizValue(i, StringUtils.toDouble(val))) {
			case BloodSugarBiz.VALUE_HIGHT:
				holder.tv_vals[i].setTextColor(Color.parseColor("#FFE53935"));
				break;
			case BloodSugarBiz.VALUE_LOW:
				holder.tv_vals[i].setTextColor(Color.parseColor("#FF1E88E5"));
				break;
			default:
				holder.tv_vals[i].setTextColor(Color.parseColor("#333333"));
				break;
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_date;
		TextView[] tv_vals = new TextView[8];
	}
}
