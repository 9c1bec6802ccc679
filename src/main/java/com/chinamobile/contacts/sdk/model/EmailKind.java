package com.chinamobile.contacts.sdk.model;

/**
 * Email address; the address is the value.
 */
public class EmailKind extends BaseKind {
	public String getAddress() {
		return getValue();
	}

	public void setAddress(String address) {
		setValue(address);
	}
}
