/*
 * One drug entry of a plan: drug name, times per day, dose per time and taking period, all held as
 * text. The id has a getter but no setter, so no code here changes it.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class ProDrugBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;//药物方案编码
	private String drugName;//药名
	private String times;//每天次数
	private String dose;//每次剂量
	private String Period;//服药时段

	public String getId() {
		return id;
	}
	public String getDrugName() {
		return drugName;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getDose() {
		return dose;
	}
	public void setDose(String dose) {
		this.dose = dose;
	}
	public String getPeriod() {
		return Period;
	}
	public void setPeriod(String period) {
		Period = period;
	}

}
