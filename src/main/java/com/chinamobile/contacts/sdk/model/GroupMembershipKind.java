package com.chinamobile.contacts.sdk.model;

/**
 * Group membership; the group title is the value, groupId the local group row id (-1: none).
 */
public class GroupMembershipKind extends BaseKind {
	private int groupId = -1;

	public String getGroupSource() {
		return getValue();
	}

	public void setGroupSource(String groupSource) {
		setValue(groupSource);
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
