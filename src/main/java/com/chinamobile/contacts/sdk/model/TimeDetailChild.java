package com.chinamobile.contacts.sdk.model;

/**
 * One contact changed in a backup version: name and numbers.
 */
public class TimeDetailChild {
	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
