/*
 * Holds one examination entry as four String fields, linked to a record by proID, with plain
 * getters and setters and no checks.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class ProExamineBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String id;//标准检测编码
	private String examineType;//检测类型
	/**
	 * frequency is stored as text, so no interval is computed or validated here.
	 */
	private String frequency;//检测频率
	private String proID;//方案编码

	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getExamineType() {
		return examineType;
	}
	public void setExamineType(String examineType) {
		this.examineType = examineType;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getProID() {
		return proID;
	}
	public void setProID(String proID) {
		this.proID = proID;
	}
	
}
