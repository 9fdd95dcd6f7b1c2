/*
 * A patient as listed for a doctor: an identifier, an account and a nickname, each with a getter
 * and a setter. It is Serializable, so it can travel inside an Intent or Bundle extra.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class PatientForDocBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String PatientID;
	private String PatientAccount;
	private String nickname;

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getPatientAccount() {
		return PatientAccount;
	}

	public void setPatientAccount(String patientAccount) {
		PatientAccount = patientAccount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
