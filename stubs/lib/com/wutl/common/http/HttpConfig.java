/* Stand-in for the com.wutl.common toolkit (not served by any registry): the settings of a WHttp. */
package com.wutl.common.http;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Holds the Network a WHttp sends through.
 */
public class HttpConfig {
	public Network mNetwork;

	/** The socket factory https connections use: the given one, or the system's when null. */
	public SSLSocketFactory httpStackFactory(SSLSocketFactory sslSocketFactory) {
		return sslSocketFactory == null ? HttpsURLConnection.getDefaultSSLSocketFactory() : sslSocketFactory;
	}
}
