/* Stand-in for the EaseMob chat SDK (not served by any registry): the chat service, kept in memory. */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.Hashtable;

/**
 * Signs the user in and out of the chat service and keeps the conversations by user name.
 */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private String currentUser;
	private String currentUserNick;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callBack) {
		if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
			callBack.onError(-1, "用户名或密码为空");
			return;
		}
		currentUser = userName;
		callBack.onSuccess();
	}

	/** Loads the signed-in user's conversations; fails when nobody is signed in. */
	public void loadAllConversations() {
		if (currentUser == null) {
			throw new IllegalStateException("not logged in");
		}
	}

	public boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		currentUserNick = nick;
		return true;
	}

	public void logout(EMCallBack callBack) {
		currentUser = null;
		currentUserNick = null;
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	public boolean isLoggedIn() {
		return currentUser != null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	/** The conversation with the user, created when there is none yet. */
	public EMConversation getConversation(String userName) {
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}
}
