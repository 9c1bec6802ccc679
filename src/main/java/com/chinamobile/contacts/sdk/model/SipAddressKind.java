package com.chinamobile.contacts.sdk.model;

/**
 * SIP address; the address is the value.
 */
public class SipAddressKind extends BaseKind {
	public String getAddress() {
		return getValue();
	}

	public void setAddress(String address) {
		setValue(address);
	}
}
