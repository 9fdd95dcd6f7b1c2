/* Stand-in for the EaseMob chat SDK (not served by any registry): the answer of a chat service call. */
package com.easemob;

/**
 * Answer of a chat service call.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
