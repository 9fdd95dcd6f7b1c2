/*
 * Forwards each call unchanged to com.wutl.common.utils.StringUtils, so both classes behave the
 * same.
 */
package com.tortenix.common.utils;

/**
 * 字符串工具，与 com.wutl.common.utils.StringUtils 同一实现
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return com.wutl.common.utils.StringUtils.isEmpty(str);
	}

	public static int toInt(String str) {
		return com.wutl.common.utils.StringUtils.toInt(str);
	}
}
