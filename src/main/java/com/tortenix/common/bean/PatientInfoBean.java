/*
 * A serializable holder for one patient's record: forty-nine private String fields, each read and
 * written only through its own getter and setter pair, with no validation, defaults or logic
 * between them. Nothing links the fields, so a caller may fill any subset and the rest stay null.
 * Dates, height, weight and flags are kept as text, so any parsing or range check falls to the
 * code that reads them.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class PatientInfoBean implements Serializable{
	
	/**
	 * The fixed serialVersionUID lets Java serialization read a stream written before fields were
	 * added or removed: fields missing from the stream come back null and extra ones in the stream
	 * are dropped, while changing this value makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start with a capital letter while setter parameters start lower case; Java is
	 * case-sensitive, so Address and address are different names and each setter writes the field,
	 * not its own parameter.
	 */
	private String Address;
	private String AreaID;
	/**
	 * Birthday is a String, not a date type, so whatever format the caller passes is stored as is
	 * and never checked here.
	 */
	private String Birthday;
	private String BornPlace;
	private String Brief;
	private String CharTrait;
	private String Completeness;
	private String ContractNO;
	private String Creator;
	private String CredNO;
	private String CredType;
	/**
	 * DeleteTime, Invalid and IsEnable are free text too; this class never sets them itself and
	 * attaches no meaning to their values.
	 */
	private String DeleteTime;
	private String Education;
	private String Email;
	private String FirstName;
	private String Invalid;
	private String IsEnable;
	private String Job;
	private String LastName;
	private String MaritalStatus;
	private String MemberGroup;
	private String MemberID;
	private String MemberLevel;
	private String MemberSource;
	private String MemberType;
	private String Mobile;
	private String Nation;
	private String Nationality;
	private String OrgAddress;
	private String OriginFlag;
	/**
	 * Password and Secret are ordinary fields, not transient, so Java serialization writes them
	 * into the stream along with every other field.
	 */
	private String Password;
	private String PatientAccount;
	private String PatientID;
	private String PatientName;
	private String PatientSex;
	private String PayType;
	private String Phone;
	private String Phone2;
	private String PicturePath;
	private String Postalcode;
	private String VisitDoctor;
	private String Secret;
	private String HealthConfig;
	private String HRV_CUST_NO;//心率变异性检测卡号
	private String USER_NO;
	/**
	 * HEIGHT and WEIGHT carry no unit and are not numbers, so comparing them as Strings orders
	 * them lexicographically, for example "90" after "180".
	 */
	private String HEIGHT;
	private String WEIGHT;
	private String BOX_NO;
	private String UserID;

	/**
	 * Getters return the stored reference and setters store the argument unchanged, including null
	 * or empty strings; no call depends on another having been made first.
	 */
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getAreaID() {
		return AreaID;
	}
	public void setAreaID(String areaID) {
		this.AreaID = areaID;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		this.Birthday = birthday;
	}
	public String getBornPlace() {
		return BornPlace;
	}
	public void setBornPlace(String bornPlace) {
		this.BornPlace = bornPlace;
	}
	public String getBrief() {
		return Brief;
	}
	public void setBrief(String brief) {
		this.Brief = brief;
	}
	public String getCharTrait() {
		return CharTrait;
	}
	public void setCharTrait(String charTrait) {
		this.CharTrait = charTrait;
	}
	public String getCompleteness() {
		return Completeness;
	}
	public void setCompleteness(String completeness) {
		this.Completeness = completeness;
	}
	public String getContractNO() {
		return ContractNO;
	}
	public void setContractNO(String contractNO) {
		this.ContractNO = contractNO;
	}
	public String getCreator() {
		return Creator;
	}
	public void setCreator(String creator) {
		this.Creator = creator;
	}
	public String getCredNO() {
		return CredNO;
	}
	public void setCredNO(String credNO) {
		this.CredNO = credNO;
	}
	public String getCredType() {
		return CredType;
	}
	public void setCredType(String credType) {
		this.CredType = credType;
	}
	public String getDeleteTime() {
		return DeleteTime;
	}
	public void setDeleteTime(String deleteTime) {
		this.DeleteTime = deleteTime;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		this.Education = education;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		this.Email = email;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		this.FirstName = firstName;
	}
	public String getInvalid() {
		return Invalid;
	}
	public void setInvalid(String invalid) {
		this.Invalid = invalid;
	}
	public String getIsEnable() {
		return IsEnable;
	}
	public void setIsEnable(String isEnable) {
		this.IsEnable = isEnable;
	}
	public String getJob() {
		return Job;
	}
	public void setJob(String job) {
		this.Job = job;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		this.LastName = lastName;
	}
	public String getMaritalStatus() {
		return MaritalStatus;
	}
	public void setMaritalStatus(String maritalStatus) {
		this.MaritalStatus = maritalStatus;
	}
	public String getMemberGroup() {
		return MemberGroup;
	}
	public void setMemberGroup(String memberGroup) {
		this.MemberGroup = memberGroup;
	}
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		this.MemberID = memberID;
	}
	public String getMemberLevel() {
		return MemberLevel;
	}
	public void setMemberLevel(String memberLevel) {
		this.MemberLevel = memberLevel;
	}
	public String getMemberSource() {
		return MemberSource;
	}
	public void setMemberSource(String memberSource) {
		this.MemberSource = memberSource;
	}
	public String getMemberType() {
		return MemberType;
	}
	public void setMemberType(String memberType) {
		this.MemberType = memberType;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getNation() {
		return Nation;
	}
	public void setNation(String nation) {
		this.Nation = nation;
	}
	public String getNationality() {
		return Nationality;
	}
	public void setNationality(String nationality) {
		this.Nationality = nationality;
	}
	public String getOrgAddress() {
		return OrgAddress;
	}
	public void setOrgAddress(String orgAddress) {
		this.OrgAddress = orgAddress;
	}
	public String getOriginFlag() {
		return OriginFlag;
	}
	public void setOriginFlag(String originFlag) {
		this.OriginFlag = originFlag;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		this.Password = password;
	}
	public String getPatientAccount() {
		return PatientAccount;
	}
	public void setPatientAccount(String patientAccount) {
		this.PatientAccount = patientAccount;
	}
	/**
	 * Nothing ties PatientID to PatientAccount, MemberID, USER_NO or UserID; each is set on its
	 * own, so callers must keep them consistent themselves.
	 */
	public String getPatientID() {
		return PatientID;
	}
	public void setPatientID(String patientID) {
		this.PatientID = patientID;
	}
	public String getPatientName() {
		return PatientName;
	}
	public void setPatientName(String patientName) {
		this.PatientName = patientName;
	}
	public String getPatientSex() {
		return PatientSex;
	}
	public void setPatientSex(String patientSex) {
		this.PatientSex = patientSex;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		this.PayType = payType;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		this.Phone = phone;
	}
	public String getPhone2() {
		return Phone2;
	}
	public void setPhone2(String phone2) {
		this.Phone2 = phone2;
	}
	public String getPicturePath() {
		return PicturePath;
	}
	public void setPicturePath(String picturePath) {
		this.PicturePath = picturePath;
	}
	public String getPostalcode() {
		return Postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.Postalcode = postalcode;
	}
	public String getVisitDoctor() {
		return VisitDoctor;
	}
	public void setVisitDoctor(String visitDoctor) {
		this.VisitDoctor = visitDoctor;
	}


	public String getSecret() {
		return Secret;
	}
	public void setSecret(String secret) {
		this.Secret = secret;
	}
	/**
	 * HealthConfig is held as a single String; any structure inside it is left to callers.
	 */
	public String getHealthConfig() {
		return HealthConfig;
	}
	public void setHealthConfig(String healthConfig) {
		this.HealthConfig = healthConfig;
	}
	/**
	 * Under JavaBeans naming, getHRV_CUST_NO maps to the property HRV_CUST_NO, because a name
	 * whose first two letters are upper case is not decapitalized; the same applies to USER_NO,
	 * HEIGHT, WEIGHT and BOX_NO.
	 */
	public String getHRV_CUST_NO() {
		return HRV_CUST_NO;
	}
	/**
	 * Parameter hRV_CUST_NO differs from the field only in the case of its first letter, which is
	 * what keeps the assignment from writing the parameter to itself.
	 */
	public void setHRV_CUST_NO(String hRV_CUST_NO) {
		this.HRV_CUST_NO = hRV_CUST_NO;
	}
	public String getUSER_NO() {
		return USER_NO;
	}
	public void setUSER_NO(String uSER_NO) {
		this.USER_NO = uSER_NO;
	}
	public String getHEIGHT() {
		return HEIGHT;
	}
	public void setHEIGHT(String hEIGHT) {
		this.HEIGHT = hEIGHT;
	}
	public String getWEIGHT() {
		return WEIGHT;
	}
	public void setWEIGHT(String wEIGHT) {
		this.WEIGHT = wEIGHT;
	}
	public String getBOX_NO() {
		return BOX_NO;
	}
	public void setBOX_NO(String bOX_NO) {
		this.BOX_NO = bOX_NO;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		this.UserID = userID;
	}
	
}
