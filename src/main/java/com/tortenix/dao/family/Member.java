/*
 * Plain data holder for one row of the MEMBER table, read and written by MemberDao through its
 * getters, setters and full constructor.
 */
package com.tortenix.dao.family;

/** Entity mapped to table "MEMBER": a family member saved at login. */
public class Member {

	/**
	 * Null until the row is inserted; MemberDao then stores the new row id here.
	 */
	private Long id;
	private String Drid;
	private String Nickname;
	private String PatientAccount;
	private String PatientID;
	private String PatientName;
	private String PicturePath;
	private String UserID;
	/**
	 * The int counters and the gender default to 0 and go into NOT NULL columns, so they are never
	 * null in the table.
	 */
	private int UnreadException;
	private int UnreadChat;
	private int PatientGender;
	/**
	 * Kept as text and stored in a TEXT column, with no format check here.
	 */
	private String PatientBirthday;

	public Member() {
	}

	/**
	 * Sets only the key; all text fields stay null and the int fields stay 0.
	 */
	public Member(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow the column order 0 to 11 that MemberDao.readEntity passes. Adding or
	 * moving a field means changing this constructor together with the DAO's Properties,
	 * bindValues and createTable.
	 */
	public Member(Long id, String Drid, String Nickname, String PatientAccount, String PatientID, String PatientName, String PicturePath, String UserID, int UnreadException, int UnreadChat, int PatientGender, String PatientBirthday) {
		this.id = id;
		this.Drid = Drid;
		this.Nickname = Nickname;
		this.PatientAccount = PatientAccount;
		this.PatientID = PatientID;
		this.PatientName = PatientName;
		this.PicturePath = PicturePath;
		this.UserID = UserID;
		this.UnreadException = UnreadException;
		this.UnreadChat = UnreadChat;
		this.PatientGender = PatientGender;
		this.PatientBirthday = PatientBirthday;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDrid() {
		return Drid;
	}

	public void setDrid(String Drid) {
		this.Drid = Drid;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String Nickname) {
		this.Nickname = Nickname;
	}

	public String getPatientAccount() {
		return PatientAccount;
	}

	public void setPatientAccount(String PatientAccount) {
		this.PatientAccount = PatientAccount;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String PatientID) {
		this.PatientID = PatientID;
	}

	public String getPatientName() {
		return PatientName;
	}

	public void setPatientName(String PatientName) {
		this.PatientName = PatientName;
	}

	public String getPicturePath() {
		return PicturePath;
	}

	public void setPicturePath(String PicturePath) {
		this.PicturePath = PicturePath;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public int getUnreadException() {
		return UnreadException;
	}

	public void setUnreadException(int UnreadException) {
		this.UnreadException = UnreadException;
	}

	public int getUnreadChat() {
		return UnreadChat;
	}

	public void setUnreadChat(int UnreadChat) {
		this.UnreadChat = UnreadChat;
	}

	public int getPatientGender() {
		return PatientGender;
	}

	public void setPatientGender(int PatientGender) {
		this.PatientGender = PatientGender;
	}

	public String getPatientBirthday() {
		return PatientBirthday;
	}

	public void setPatientBirthday(String PatientBirthday) {
		this.PatientBirthday = PatientBirthday;
	}

}
