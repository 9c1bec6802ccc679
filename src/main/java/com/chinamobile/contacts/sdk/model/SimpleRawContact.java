package com.chinamobile.contacts.sdk.model;

/**
 * A raw contact reduced to its id, name and pinyin, for finding duplicates.
 */
public class SimpleRawContact {
	private long rawContactId;
	private String name;
	private String pinyin;

	public long getRawContactId() {
		return rawContactId;
	}

	public void setRawContactId(long rawContactId) {
		this.rawContactId = rawContactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
