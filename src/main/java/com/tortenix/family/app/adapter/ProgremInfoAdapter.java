/*
 * Renders a list of ProgramBean items that mixes section headers, each with a type icon, and plain
 * items under them. An edit mode, switched by setIsEdting, shows add and delete buttons plus an
 * arrow on every row. Presses on those buttons go to the registered listener along with the row
 * position. Rows are reused through a ViewHolder stored in the view's tag.
 */
package com.tortenix.family.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.family.R;
import com.tortenix.family.app.bean.ProgramBean;

import java.util.List;

public class ProgremInfoAdapter extends ArrayAdapter<ProgramBean> {

	private Context ctx;
	private boolean isEditing = false;
	private OnProgramInfoButtonClickListener listener;
	/**
	 * Indexed by type - 1, so types 1 to 5 pick an icon, and indices 1 and 3 share the same icon.
	 * A section type of 0 or above 5 throws ArrayIndexOutOfBoundsException.
	 */
	private int[] drawRess = { R.mipmap.icon_pro_drug,
			R.mipmap.icon_pro_check, R.mipmap.icon_pro_recheck,
			R.mipmap.icon_pro_check, R.mipmap.icon_pro_other };

	public ProgremInfoAdapter(Context context, int resource,
			List<ProgramBean> objects) {
		super(context, resource, objects);
		ctx = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.row_program_info, null);

			holder.ll_section = (LinearLayout) convertView
					.findViewById(R.id.ll_section);
			holder.ll_item = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			holder.iv_pro_type = (ImageView) convertView
					.findViewById(R.id.iv_pro_type);
			holder.tv_section_name = (TextView) convertView
					.findViewById(R.id.tv_section_name);
			holder.ibtn_add_item = (ImageButton) convertView
					.findViewById(R.id.ibtn_add_item);
			holder.ibtn_delete = (ImageButton) convertView
					.findViewById(R.id.ibtn_delete);
			holder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProgramBean p = getItem(position);
		// Both layouts get an explicit visibility, because a recycled row may have been the other
		// kind.
		if (p.isSection()) {
			holder.ll_section.setVisibility(View.VISIBLE);
			holder.ll_item.setVisibility(View.GONE);
			holder.tv_section_name.setText(getItem(position).getName());
			// For example, a section of type 1 reads drawRess[0], the drug icon.
			holder.iv_pro_type.setImageResource(drawRess[getItem(position)
					.getType() - 1]);
		} else {
			holder.ll_section.setVisibility(View.GONE);
			holder.ll_item.setVisibility(View.VISIBLE);
			holder.tv_item_name.setText(getItem(position).getName());
		}

		// Click listeners are set again on every bind, so a recycled row reports its current
		// position and not the one it was first built for.
		if (isEditing) {
			holder.ibtn_add_item.setVisibility(View.VISIBLE);
			holder.ibtn_delete.setVisibility(View.VISIBLE);
			holder.iv_arrow.setVisibility(View.VISIBLE);

			holder.ibtn_add_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks are ignored until setOnProgramInfoButtonClickListener has been
					// called.
					if (listener != null) {
						listener.onAddButtonClick(position);
					}
				}
			});
			holder.ibtn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onDeleteButtonClick(position);
					}
				}
			});
		} else {
			holder.ibtn_add_item.setVisibility(View.GONE);
			// Delete uses INVISIBLE rather than GONE, so it keeps its space in the row while the
			// add button and arrow collapse.
			holder.ibtn_delete.setVisibility(View.INVISIBLE);
			holder.iv_arrow.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * notifyDataSetChanged makes the list rebind its rows, so every visible row picks up the new
	 * mode at once.
	 */
	public void setIsEdting(boolean b) {
		this.isEditing = b;
		notifyDataSetChanged();
	}

	public void setOnProgramInfoButtonClickListener(
			OnProgramInfoButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Each callback receives the adapter position of the row whose button was pressed.
	 */
	public interface OnProgramInfoButtonClickListener {
		public void onAddButtonClick(int position);

		public void onDeleteButtonClick(int position);
	}

	class ViewHolder {

		LinearLayout ll_section, ll_item;
		ImageView iv_pro_type, iv_arrow;
		TextView tv_section_name, tv_item_name;
		ImageButton ibtn_add_item, ibtn_delete;
	}
}
