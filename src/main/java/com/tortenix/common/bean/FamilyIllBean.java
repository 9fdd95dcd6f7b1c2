/*
 * One family illness history entry: the relative's relation, the illness name and a remark,
 * exposed through getters only.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class FamilyIllBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Relation;//亲属关系
	private String IllName;
	private String Remark;

	public String getRelation() {
		return Relation;
	}

	public String getIllName() {
		return IllName;
	}

	public String getRemark() {
		return Remark;
	}
}
