package com.chinamobile.icloud.im.sync.util.http;

import java.net.HttpURLConnection;

/**
 * Watches one request's connection; cancel drops it, which ends the blocked read or write.
 */
public class ConnObserver {
	private final HttpURLConnection connection;

	public ConnObserver(HttpURLConnection connection) {
		this.connection = connection;
	}

	public void cancel() {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
