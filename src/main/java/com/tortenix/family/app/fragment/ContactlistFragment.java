/*
 * Lists the family members from the local member store and opens a MoreWindow for the tapped
 * member. The adapter is backed by the fragment's list, which refresh rebuilds from findAll on the
 * first load and whenever the fragment is shown again. One MoreWindow is created on the first tap
 * and reused afterwards, and it is pointed at the tapped member's patient ID before each show.
 */
package com.tortenix.family.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.dao.family.Member;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseFragment;
import com.tortenix.family.app.util.MemberDBHelper;
import com.tortenix.family.app.widget.MoreWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表，点击成员打开功能窗口
 */
public class ContactlistFragment extends BaseFragment {

	private ListView lv_contact;
	private ArrayAdapter<Member> mAdapter;
	private MoreWindow moreWindow;

	private List<Member> list = new ArrayList<Member>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_contact_list;
	}

	@Override
	public void initView(View view) {
		lv_contact = (ListView) view_parent.findViewById(R.id.lv_contact);
		mAdapter = new ArrayAdapter<Member>(getActivity(), R.layout.row_contact, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
				}
				((TextView) convertView.findViewById(R.id.tv_nickname)).setText(getItem(position).getNickname());
				return convertView;
			}
		};
		lv_contact.setAdapter(mAdapter);
		lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The window is built and initialised once, on the first tap; later taps only
				// retarget it.
				if (moreWindow == null) {
					moreWindow = new MoreWindow(getActivity());
					moreWindow.init();
				}
				// The adapter is backed by list, so the clicked position indexes it directly.
				moreWindow.setPatientId(list.get(position).getPatientID());
				moreWindow.showMoreWindow(view_parent, 0);
			}
		});
	}

	@Override
	public void initData() {
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	/**
	 * Needs mAdapter from initView. Clearing the list first keeps members from being added twice.
	 */
	private void refresh() {
		list.clear();
		list.addAll(MemberDBHelper.getInstance(getActivity()).findAll());
		mAdapter.notifyDataSetChanged();
	}
}
