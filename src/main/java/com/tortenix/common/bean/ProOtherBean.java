package com.tortenix.common.bean;

import java.io.Serializable;

public class ProOtherBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;//其他内容编码
	private String dtime;//时间
	private String remark;//内容
	private String proID;//方案编码

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getProID() {
		return proID;
	}
	public void setProID(String proID) {
		this.proID = proID;
	}

}
