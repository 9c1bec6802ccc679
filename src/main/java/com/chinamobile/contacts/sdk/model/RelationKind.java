package com.chinamobile.contacts.sdk.model;

/**
 * Relation; the related name is the value.
 */
public class RelationKind extends BaseKind {
	public String getName() {
		return getValue();
	}

	public void setName(String name) {
		setValue(name);
	}
}
