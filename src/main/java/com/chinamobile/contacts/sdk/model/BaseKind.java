package com.chinamobile.contacts.sdk.model;

/**
 * One data row of a contact: its main value, its type and custom label.
 */
public class BaseKind {
	private String value;
	private int type;
	private String label;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
