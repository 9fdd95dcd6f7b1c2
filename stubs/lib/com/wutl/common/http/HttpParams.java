/* Stand-in for the com.wutl.common toolkit (not served by any registry): the params and headers of a request. */
package com.wutl.common.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form params (sent UTF-8 url-encoded) and request headers.
 */
public class HttpParams {
	final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public void putHeaders(String key, String value) {
		headers.put(key, value);
	}

	/** The params as a query: "?a=1&b=2", empty when there are none. */
	public StringBuilder getUrlParams() {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			result.append(result.length() == 0 ? '?' : '&');
			result.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return result;
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
