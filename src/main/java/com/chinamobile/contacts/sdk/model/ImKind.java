package com.chinamobile.contacts.sdk.model;

/**
 * Instant messaging address; the handle is the value.
 */
public class ImKind extends BaseKind {
	private int protocol;

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}
}
