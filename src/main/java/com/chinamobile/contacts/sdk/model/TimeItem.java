package com.chinamobile.contacts.sdk.model;

/**
 * One backup version in the time machine list: its id, day (yyyy-MM-dd), creation time (yyyy-MM-dd HH:mm:ss), the number of contacts after the backup and how many it added on the server.
 */
public class TimeItem {
	private String version_id;
	private String date;
	private String create_time;
	private String after_count;
	private String server_add_count;

	public String getVersion_id() {
		return version_id;
	}

	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getAfter_count() {
		return after_count;
	}

	public void setAfter_count(String after_count) {
		this.after_count = after_count;
	}

	public String getServer_add_count() {
		return server_add_count;
	}

	public void setServer_add_count(String server_add_count) {
		this.server_add_count = server_add_count;
	}
}
