/* Stand-in for the com.wutl.common toolkit (not served by any registry): performs one HTTP request. */
package com.wutl.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a form POST through HttpURLConnection and returns the body of a 2xx answer.
 */
public class Network {
	public static final int TIME_OUT = 30 * 1000;

	private final SSLSocketFactory sslSocketFactory;

	public Network(SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}

	/** @throws HttpStatusException on an answer that is not 2xx */
	public String performRequest(String url, HttpParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn instanceof HttpsURLConnection && sslSocketFactory != null) {
				((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
			}
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			for (Map.Entry<String, String> header : params.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			StringBuilder body = params.getUrlParams();
			if (body.length() > 0) {
				body.deleteCharAt(0);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				InputStream error = conn.getErrorStream();
				throw new HttpStatusException(code, error == null ? conn.getResponseMessage() : read(error));
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	/** An answer whose status is not 2xx: its status and its body (or status message). */
	public static class HttpStatusException extends IOException {
		public final int code;

		public HttpStatusException(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
