/*
 * Holds one schedule item as String fields plus an int unread count and a long timestamp, and
 * supplies a comparator that sorts items by shouldDoTime, latest first. remindTime, doStatus and
 * pushStatus are only stored here; nothing in this class derives or updates them, so changing
 * shouldDoTime leaves remindTime as it was.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.Comparator;

public class ScheduleBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * rhs.compareTo(lhs) gives descending String order, so "b" sorts before "a". There is no null
	 * branch as in ProBean's comparator, so every item sorted must have shouldDoTime set, or
	 * String.compareTo throws NullPointerException. The order is lexicographic and matches time
	 * order only for a single fixed-width format.
	 */
	public static Comparator<ScheduleBean> comparator = new Comparator<ScheduleBean>() {

		@Override
		public int compare(ScheduleBean lhs, ScheduleBean rhs) {
			return rhs.getShouldDoTime().compareTo(lhs.getShouldDoTime());
		}
	};
	private String id;
	private String drid;//用户id
    private String PatientID;
    private String doDP;//事件数据点json
    private String remindTime;//由shouldDoTime减提醒间隔算出
    private String shouldDoTime;
    private String doTime;
    private String title;
    private String remark;
    /**
     * doStatus is a String, so its codes are compared as text, for example "3" and not the number
     * 3, and this class does not enforce the listed values.
     */
    private String doStatus;//0：正常状态；1：删除状态；2：二次提醒；（二次提醒允许反复二次提醒）3：已执行；4：表示患者点击了圆点不想再二次提醒了，该次日程的状态结束
    private String proType;
    private String proItemID;
    private String pushStatus;//是否已上传  0：未上传   1:已上传
    private String checkType;//检测类型
    private String oldCheckType;//既往检测的检测类型
    private String sourceID;
    private String  nickname;
    private String  PatientAccount;
    /**
     * unread and timestamp are primitives, so they default to 0 rather than null when never set.
     */
    private int unread;
    private long timestamp;

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
	 * Like the PatientAccount setter, this assigns without "this.", relying on the case difference
	 * between field and parameter.
	 */
	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getDoDP() {
		return doDP;
	}

	public void setDoDP(String doDP) {
		this.doDP = doDP;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getShouldDoTime() {
		return shouldDoTime;
	}

	public void setShouldDoTime(String shouldDoTime) {
		this.shouldDoTime = shouldDoTime;
	}

	public String getDoTime() {
		return doTime;
	}

	public void setDoTime(String doTime) {
		this.doTime = doTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDoStatus() {
		return doStatus;
	}

	public void setDoStatus(String doStatus) {
		this.doStatus = doStatus;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getProItemID() {
		return proItemID;
	}

	public void setProItemID(String proItemID) {
		this.proItemID = proItemID;
	}

	public String getPushStatus() {
		return pushStatus;
	}

	public void setPushStatus(String pushStatus) {
		this.pushStatus = pushStatus;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getOldCheckType() {
		return oldCheckType;
	}

	public void setOldCheckType(String oldCheckType) {
		this.oldCheckType = oldCheckType;
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPatientAccount() {
		return PatientAccount;
	}

	public void setPatientAccount(String patientAccount) {
		PatientAccount = patientAccount;
	}

}
