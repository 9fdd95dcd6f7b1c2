/*
 * Plain data holder for one patient's pending work: avatar, name and recheck date as strings, plus
 * counts of drug, measure and record items. The setters store values without any checks.
 */
package com.tortenix.family.app.bean;

public class PatientUndoBean {

	private String patientAvatar, patientName, dateRecheck;
	/**
	 * The counts stay 0 until they are set.
	 */
	private int numDrug, numMeasure, numRecord;
	
	public String getPatientAvatar() {
		return patientAvatar;
	}

	public void setPatientAvatar(String patientAvatar) {
		this.patientAvatar = patientAvatar;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public int getNumDrug() {
		return numDrug;
	}

	public void setNumDrug(int numDrug) {
		this.numDrug = numDrug;
	}

	public int getNumMeasure() {
		return numMeasure;
	}

	public void setNumMeasure(int numMeasure) {
		this.numMeasure = numMeasure;
	}

	public String getDateRecheck() {
		return dateRecheck;
	}

	public void setDateRecheck(String dateRecheck) {
		this.dateRecheck = dateRecheck;
	}

	public int getNumRecord() {
		return numRecord;
	}

	public void setNumRecord(int numRecord) {
		this.numRecord = numRecord;
	}

}
