/*
 * Binds blood pressure records into row_bp rows and reuses recycled views through a tagged
 * ViewHolder. Each row shows the reformatted timestamp, the two pressures joined as "in/out", and
 * the rate. The pressure text is colored by the record's abnormal code.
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
import com.tortenix.common.bean.BpBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.family.R;

import java.util.List;

public class BpAdapter extends ArrayAdapter<BpBean> {

	private Context ctx;

	public BpAdapter(Context context, int resource, List<BpBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row_bp,
					null);

			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_pressure = (TextView) convertView
					.findViewById(R.id.tv_pressure);
			holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BpBean bean = getItem(position);
		// Converts the stored form, which has a literal T between date and time, to the date plus
		// hours and minutes, dropping the seconds.
		holder.tv_date.setText(DateUtil.parseDate(bean.getCreateDate(),
				"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm"));
		holder.tv_pressure.setText(bean.getInPressure() + "/"
				+ bean.getOutPressure());
		// An empty rate shows "--" instead of a blank.
		holder.tv_rate.setText(StringUtils.isEmpty(bean.getRate()) ? "--"
				: bean.getRate());

		// Codes 2 and 1 each get their own color, and every other value falls to the default
		// color. Every branch sets a color so that a recycled row never keeps the previous row's
		// color.
		switch (StringUtils.toInt(bean.getAbnormal())) {
		case 2:
			holder.tv_pressure.setTextColor(Color.parseColor("#FFE53935"));
			break;
		case 1:
			holder.tv_pressure.setTextColor(Color.parseColor("#FF1E88E5"));
			break;
		default:
			holder.tv_pressure.setTextColor(Color.parseColor("#333333"));
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_date, tv_pressure, tv_rate;
	}
}
