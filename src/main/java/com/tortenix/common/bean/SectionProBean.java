/*
 * Pairs a ProBean with a section flag, a text and a current flag; the fields are independent of
 * each other, and unlike ProBean this class is not Serializable.
 */
package com.tortenix.common.bean;

public class SectionProBean {
	
	private boolean isSection;
	private String text;
	private ProBean proBean;
	private boolean current;
	
	public boolean isCurrent() {
		return current;
	}
	public void setCurrent(boolean current) {
		this.current = current;
	}
	/**
	 * JavaBeans naming reads isSection and setSection as a boolean property named section.
	 */
	public boolean isSection() {
		return isSection;
	}
	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public ProBean getProBean() {
		return proBean;
	}
	public void setProBean(ProBean proBean) {
		this.proBean = proBean;
	}
	
}
