package com.chinamobile.contacts.sdk.model;

/**
 * Identity; the identity is the value.
 */
public class IdentityKind extends BaseKind {
	private String namespace;

	public String getIdentity() {
		return getValue();
	}

	public void setIdentity(String identity) {
		setValue(identity);
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
}
