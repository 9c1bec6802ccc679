package com.chinamobile.contacts.sdk.model;

/**
 * Phone number; the number is the value.
 */
public class PhoneKind extends BaseKind {
	public String getNumber() {
		return getValue();
	}

	public void setNumber(String number) {
		setValue(number);
	}
}
