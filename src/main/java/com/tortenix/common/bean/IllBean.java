/*
 * Holds one illness-history entry for a patient: ids, names, start and end times and a result, all
 * strings with plain accessors. It is serializable with a fixed version id. No method relates
 * StartTime to EndTime, so an end before a start, or a missing end, is kept as given.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class IllBean   implements Serializable {

    /**
     * A fixed version id, so serialized entries remain readable as long as changes to the class
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String PatientID;
    private String PatientName;
    private String IllnessID;
    private String IllName;
    /**
     * The times are strings. Nothing here parses them or supplies a fallback when they are empty.
     */
    private String StartTime;
    private String Result;
    private String IllHistoryId;
    private String EndTime;

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getIllnessID() {
        return IllnessID;
    }

    public void setIllnessID(String illnessID) {
        IllnessID = illnessID;
    }

    public String getIllName() {
        return IllName;
    }

    public void setIllName(String illName) {
        IllName = illName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getIllHistoryId() {
        return IllHistoryId;
    }

    public void setIllHistoryId(String illHistoryId) {
        IllHistoryId = illHistoryId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

}
