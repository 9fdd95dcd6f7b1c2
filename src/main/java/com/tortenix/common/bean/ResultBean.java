/*
 * A parsed server reply as JsonUtil fills it: an integer result code, a message, and a map of Data
 * members held as strings.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 服务器的应答：ResultCode、Msg 与 Data（Data 的每个值都是文本，对象和数组为其json文本）
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int resultCode;
	private String msg;
	/**
	 * The field starts as an empty map, so getData returns null only if setData was given null.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public HashMap<String, String> getData() {
		return data;
	}

	public void setData(HashMap<String, String> data) {
		this.data = data;
	}
}
