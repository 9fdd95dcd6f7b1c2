package com.tortenix.zxing.encode;

/**
 * A formatter is responsible for formatting the original string that is being encoded.
 */
interface Formatter {
	/**
	 * Give chance for custom implementations to re-format the original string. In most cases,
	 * implementations should return the original string directly.
	 * 
	 * @param original
	 *            The original string to be encoded
	 * @return The formatted string
	 */
	String format(String original);
}
