/* Stand-in for the EaseMob chat SDK (not served by any registry): a conversation with one user. */
package com.easemob.chat;

/**
 * The conversation with one user and the number of its messages not read yet.
 */
public class EMConversation {
	private final String userName;
	private int unreadMsgCount;

	public EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/** Set as the chat server does when messages arrive. */
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
