/*
 * Holds one record as String fields and supplies a shared comparator that sorts such records
 * newest first by insertDate.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.Comparator;

public class ProBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * If either date is null the result is (lhs null ? 1 : 0) minus (rhs null ? 1 : 0): lhs null
	 * with rhs set gives 1, and both null gives 0. Otherwise rhs.compareTo(lhs) reverses String
	 * order, so lhs "a" and rhs "b" give a positive value and "b" comes first. The order is
	 * lexicographic, so it follows time order only when all dates share one fixed-width format.
	 */
	public static Comparator<ProBean> comparator = new Comparator<ProBean>() {

		@Override
		public int compare(ProBean lhs, ProBean rhs) {
			// 没有日期的排在最后
			return  lhs.getInsertDate()==null||rhs.getInsertDate()==null?
					(lhs.getInsertDate()==null?1:0)-(rhs.getInsertDate()==null?1:0):rhs.getInsertDate().compareTo(lhs.getInsertDate());
		
		}
	};
	private String  id;//方案编号
	private String proType;//方案类型
	private String proName;//方案名称
	private String  drid;//医生编码
	private String  PatientID;//client编码
	private String life;//生活管理（说明）
	private String lifeDesc;//只用于界面显示
	private String history;//随访记录(说明)
	private String insertDate;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProType() {
		return proType;
	}
	public void setProType(String proType) {
		this.proType = proType;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getDrid() {
		return drid;
	}
	public void setDrid(String drid) {
		this.drid = drid;
	}
	public String getPatientID() {
		return PatientID;
	}
	/**
	 * The field is PatientID and the parameter is patientID, so no "this." is needed; giving the
	 * parameter the field's exact name would turn this into a self-assignment.
	 */
	public void setPatientID(String patientID) {
		PatientID = patientID;
	}
	public String getLife() {
		return life;
	}
	public void setLife(String life) {
		this.life = life;
	}
	public String getLifeDesc() {
		return lifeDesc;
	}
	public void setLifeDesc(String lifeDesc) {
		this.lifeDesc = lifeDesc;
	}
	public String getHistory() {
		return history;
	}
	public void setHistory(String history) {
		this.history = history;
	}
	public String getInsertDate() {
		return insertDate;
	}
	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}
	
}
