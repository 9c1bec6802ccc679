package com.chinamobile.contacts.sdk.model;

/**
 * A group of changes in one backup version (e.g. added, deleted), with its number of contacts.
 */
public class TimeDetailGroup {
	private String title;
	private int count;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
