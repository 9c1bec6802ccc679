package com.chinamobile.contacts.sdk.model;

/**
 * Event (birthday, anniversary); the start date is the value.
 */
public class EventKind extends BaseKind {
	public String getStartDate() {
		return getValue();
	}

	public void setStartDate(String startDate) {
		setValue(startDate);
	}
}
