package com.chinamobile.contacts.sdk.model;

import java.util.HashSet;

/**
 * A raw contact with the keys the duplicate search compares: numbers, emails, groups and photo.
 */
public class CapacityContact extends SimpleRawContact {
	private String displayName;
	private HashSet<String> mobile = new HashSet<String>();
	private HashSet<String> email = new HashSet<String>();
	private HashSet<String> groups = new HashSet<String>();
	private int hasPhoto;
	private byte[] data;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public HashSet<String> getMobile() {
		return mobile;
	}

	public HashSet<String> getEmail() {
		return email;
	}

	public HashSet<String> getGroups() {
		return groups;
	}

	public int getHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(int hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setMobile(HashSet<String> mobile) {
		this.mobile = mobile;
	}

	public void setEmail(HashSet<String> email) {
		this.email = email;
	}

	public void setGroups(HashSet<String> groups) {
		this.groups = groups;
	}
}
