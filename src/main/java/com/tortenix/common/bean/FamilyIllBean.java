package com.tortenix.common.bean;

import java.io.Serializable;

public class FamilyIllBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String FamilyIllId;
	private String PatientID;
	private String Relation;//亲属关系
	private String IllnessID;
	private String IllName;
	private String Remark;

	public String getFamilyIllId() {
		return FamilyIllId;
	}

	public void setFamilyIllId(String familyIllId) {
		FamilyIllId = familyIllId;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getRelation() {
		return Relation;
	}

	public void setRelation(String relation) {
		Relation = relation;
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

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
