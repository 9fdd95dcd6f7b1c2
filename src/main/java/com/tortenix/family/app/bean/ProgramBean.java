/*
 * A plain holder for one row of the plan detail list with no logic of its own: section tells a
 * group header from an item, and name, type, index and obj carry whatever that row needs.
 */
package com.tortenix.family.app.bean;

/**
 * 方案详情列表的一行：分组（药物、检查、复诊复查、其他）或分组下的一项
 */
public class ProgramBean {

	private boolean section;
	private String name;
	private int type;
	private int index;
	/**
	 * The field is untyped, so readers must cast it to the type the row holds.
	 */
	private Object obj;

	public boolean isSection() {
		return section;
	}

	public void setSection(boolean section) {
		this.section = section;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

}
