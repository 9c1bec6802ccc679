package com.chinamobile.contacts.sdk.model;

/**
 * Website; the URL is the value.
 */
public class WebsiteKind extends BaseKind {
	public String getUrl() {
		return getValue();
	}

	public void setUrl(String url) {
		setValue(url);
	}
}
