/*
 * Holds a patient id, a nickname and the NoDoTasks text, and is serializable with a fixed version
 * id. NoDoTasks is a single string that is stored and returned without any parsing.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class NoDoTaskBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String PatientID;
    private String NoDoTasks;
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNoDoTasks() {
        return NoDoTasks;
    }

    public void setNoDoTasks(String noDoTasks) {
        NoDoTasks = noDoTasks;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

}
