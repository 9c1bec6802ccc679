package com.chinamobile.icloud.im.sync.model;

/**
 * Identity of a sync run: device, channel, login session and app version; result_code is 1 once
 * the server accepted the session.
 */
public class Auth {
	private String deviceId;
	private String channelId;
	private String session;
	private String apkVersion;
	private int result_code;
	private String syncFrequency;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public String getSyncFrequency() {
		return syncFrequency;
	}

	public void setSyncFrequency(String syncFrequency) {
		this.syncFrequency = syncFrequency;
	}
}
