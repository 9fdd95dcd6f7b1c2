/*
 * One revisit entry of a plan: the revisit time and an explanation, both held as text, plus an id
 * that only has a getter.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class ProRevisitBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;//复诊方案编码
	private String visitTime;//复诊时间
	private String remark;//复诊说明

	public String getId() {
		return id;
	}
	public String getVisitTime() {
		return visitTime;
	}
	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
