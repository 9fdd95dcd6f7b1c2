/*
 * Holds a doctor's profile as a flat set of string properties, with a getter and a setter for
 * each, and is serializable with a fixed version id. No method reads or combines another field's
 * value. No setter converts or checks its input, so dates, flags and numbers all arrive and leave
 * as raw text.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class DoctorInfoBean implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible changes to the class.
     * Changing this value makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -1740982770638078004L;

    /**
     * Field names start with capitals while the getters follow bean naming. A tool that reads
     * fields sees names like DrName, but one that reads getters sees drName, so renaming a field
     * can change what a field-based mapper reads or writes.
     */
    private String Address;
    /**
     * Birthday and UpdateTime are strings, not date types. Nothing here parses them, so any format
     * check has to happen where they are used.
     */
    private String Birthday;
    private String CredType;
    private String DrName;
    private String ExpertTitle;
    private String Email;
    /**
     * Invalid and IsEnable are plain strings rather than booleans, so their accepted values are
     * whatever the data source sends.
     */
    private String Invalid;
    private String IsEnable;
    private String Mobile;
    private String OrgID;
    private String WorkID;
    private String CredNO;
    private String OriginFlag;
    private String UpdateTime;
    private String WorkPhone;

    private String DrID;
    private String DrAccount;
    private String DrSex;
    private String Creator;
    private String Nation;
    private String BornPlace;
    private String Position;
    private String Education;
    /**
     * Stored as a string like every other field and returned unchanged by its getter. It is not
     * transient, so it is part of the serialized form.
     */
    private String Password;
    private String MaritalStatus;
    private String Phone;
    private String ExpertDepartment;
    /**
     * Order is not a reserved word in Java, so this name compiles as is. It holds text, so any
     * numeric ordering must parse it first.
     */
    private String Order;
    private String ExpertGoodAt;
    private String ExpertProfile;
    private String Brief;
    private String ExpertPicture;
    /**
     * OrgName sits beside OrgID with no link kept between them, so setting one never updates the
     * other.
     */
    private String OrgName;

    /**
     * Each accessor below only reads or assigns its field, so null and empty values pass through
     * unchanged.
     */
    public String getExpertPicture() {
        return ExpertPicture;
    }

    public void setExpertPicture(String expertPicture) {
        ExpertPicture = expertPicture;
    }

    public String getExpertTitle() {
        return ExpertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        ExpertTitle = expertTitle;
    }

    public String getExpertDepartment() {
        return ExpertDepartment;
    }

    public void setExpertDepartment(String expertDepartment) {
        ExpertDepartment = expertDepartment;
    }

    public String getExpertGoodAt() {
        return ExpertGoodAt;
    }

    public void setExpertGoodAt(String expertGoodAt) {
        ExpertGoodAt = expertGoodAt;
    }

    public String getExpertProfile() {
        return ExpertProfile;
    }

    public void setExpertProfile(String expertProfile) {
        ExpertProfile = expertProfile;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getBornPlace() {
        return BornPlace;
    }

    public void setBornPlace(String bornPlace) {
        BornPlace = bornPlace;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String brief) {
        Brief = brief;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getCredNO() {
        return CredNO;
    }

    public void setCredNO(String credNO) {
        CredNO = credNO;
    }

    public String getCredType() {
        return CredType;
    }

    public void setCredType(String credType) {
        CredType = credType;
    }

    public String getDrAccount() {
        return DrAccount;
    }

    public void setDrAccount(String drAccount) {
        DrAccount = drAccount;
    }

    public String getDrID() {
        return DrID;
    }

    public void setDrID(String drID) {
        DrID = drID;
    }

    public String getDrName() {
        return DrName;
    }

    public void setDrName(String drName) {
        DrName = drName;
    }

    public String getDrSex() {
        return DrSex;
    }

    public void setDrSex(String drSex) {
        DrSex = drSex;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getInvalid() {
        return Invalid;
    }

    public void setInvalid(String invalid) {
        Invalid = invalid;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    public String getOriginFlag() {
        return OriginFlag;
    }

    public void setOriginFlag(String originFlag) {
        OriginFlag = originFlag;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

}
