/* Stand-in for the com.wutl.common toolkit (not served by any registry): its HTTP client. */
package com.wutl.common;

import android.os.Handler;
import android.os.Looper;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.http.HttpConfig;
import com.wutl.common.http.HttpParams;
import com.wutl.common.http.Network;

import java.io.IOException;

/**
 * Sends form POSTs through the config's Network on a background thread and answers on the main thread.
 * Answers are never cached, so cleanCache has nothing to clear.
 */
public class WHttp {
	private final HttpConfig config;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int generation;

	public WHttp(HttpConfig config) {
		this.config = config;
	}

	public void post(final String url, final HttpParams params, final HttpCallBack callBack) {
		final int sent = generation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				int code = -1;
				String text;
				try {
					text = config.mNetwork.performRequest(url, params);
					ok = true;
				} catch (Network.HttpStatusException e) {
					code = e.code;
					text = e.getMessage();
				} catch (IOException e) {
					text = e.toString();
				}
				final boolean success = ok;
				final int errorNo = code;
				final String answer = text;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (sent != generation) {
							return;
						}
						if (success) {
							callBack.onSuccess(answer);
						} else {
							callBack.onFailure(errorNo, answer);
						}
					}
				});
			}
		}).start();
	}

	public void cleanCache() {
	}

	public void cancelAll() {
		generation++;
		handler.removeCallbacksAndMessages(null);
	}
}
