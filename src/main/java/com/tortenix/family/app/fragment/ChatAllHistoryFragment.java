/*
 * Shows the chat conversations held by the chat manager, one row each, labeled with the member's
 * nickname and an unread badge. initView builds an inline adapter over the fragment's own list.
 * refresh empties that list, copies every conversation back in and notifies the adapter. It runs
 * on the first data load and each time the fragment is shown again after being hidden.
 */
package com.tortenix.family.app.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseFragment;
import com.tortenix.family.app.util.MemberDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表，以成员的昵称显示，带未读消息数
 */
public class ChatAllHistoryFragment extends BaseFragment {

	private ListView lv_chat_history;
	private ArrayAdapter<EMConversation> mAdapter;

	private List<EMConversation> list = new ArrayList<EMConversation>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_chat_all_history;
	}

	@Override
	public void initView(View view) {
		lv_chat_history = (ListView) view_parent.findViewById(R.id.lv_chat_history);
		mAdapter = new ArrayAdapter<EMConversation>(getActivity(), R.layout.row_chat_history, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
				}
				EMConversation conversation = getItem(position);
				// Looks up the member in the local member store by the conversation's user name.
				// If the nickname is empty, the row falls back to that user name.
				String nickname = MemberDBHelper.getInstance(getContext()).findByAccount(conversation.getUserName()).getNickname();
				TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				tv_name.setText(TextUtils.isEmpty(nickname) ? conversation.getUserName() : nickname);
				TextView tv_unread_count = (TextView) convertView.findViewById(R.id.tv_unread_count);
				int unread = conversation.getUnreadMsgCount();
				tv_unread_count.setText(String.valueOf(unread));
				// The badge is hidden at zero, so only conversations with unread messages show a
				// count.
				tv_unread_count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		lv_chat_history.setAdapter(mAdapter);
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
	 * Uses mAdapter, so initView must have run first.
	 */
	private void refresh() {
		list.clear();
		// The list is cleared before it is refilled, so conversations are never duplicated across
		// refreshes.
		list.addAll(EMChatManager.getInstance().getAllConversations().values());
		mAdapter.notifyDataSetChanged();
	}
}
