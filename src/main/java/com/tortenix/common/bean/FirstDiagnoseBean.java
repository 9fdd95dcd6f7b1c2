/*
 * Holds one first-diagnosis record as eight string fields with plain accessors. Unlike the other
 * dated beans, it has no comparator and no fallback date, and it does not implement Serializable.
 */
package com.tortenix.common.bean;

public class FirstDiagnoseBean {

    /**
     * Every field is a string, including the ones named as numbers. Setters store values without
     * trimming or any checks.
     */
    private String id;
    private String PatientID;
    private String diagnose;
    private String ill;
    private String irritability;
    private String diagnoseNo;
    private String inHospitalNo;
    /**
     * Returned raw by its getter, so an unset date comes back null or empty rather than as the
     * epoch-start fallback that the other beans use.
     */
    private String insert_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getIll() {
        return ill;
    }

    public void setIll(String ill) {
        this.ill = ill;
    }

    public String getIrritability() {
        return irritability;
    }

    public void setIrritability(String irritability) {
        this.irritability = irritability;
    }

    public String getDiagnoseNo() {
        return diagnoseNo;
    }

    public void setDiagnoseNo(String diagnoseNo) {
        this.diagnoseNo = diagnoseNo;
    }

    public String getInHospitalNo() {
        return inHospitalNo;
    }

    public void setInHospitalNo(String inHospitalNo) {
        this.inHospitalNo = inHospitalNo;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

}
