/* Stand-in for the com.wutl.common toolkit (not served by any registry): the answer of a WHttp request. */
package com.wutl.common.http;

/**
 * Called on the main thread: onSuccess with the body of a 2xx answer, onFailure with the status (or -1) and a message.
 */
public class HttpCallBack {

	public void onSuccess(String t) {
	}

	public void onFailure(int errorNo, String strMsg) {
	}
}
