package com.chinamobile.contacts.sdk.model;

/**
 * Note; the text is the value.
 */
public class NoteKind extends BaseKind {
	public String getNote() {
		return getValue();
	}

	public void setNote(String note) {
		setValue(note);
	}
}
