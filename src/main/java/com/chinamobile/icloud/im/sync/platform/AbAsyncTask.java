package com.chinamobile.icloud.im.sync.platform;

/**
 * Callback of a request the SDK runs for the caller: gets the server's reply, or null when the
 * request failed.
 */
public abstract class AbAsyncTask {
	public abstract void onResult(String result);
}
