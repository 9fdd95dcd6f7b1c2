/*
 * One free-form plan entry: a time and its content, both held as text, plus an id that only has a
 * getter.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class ProOtherBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;//其他内容编码
	private String dtime;//时间
	private String remark;//内容

	public String getId() {
		return id;
	}
	public String getDtime() {
		return dtime;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
