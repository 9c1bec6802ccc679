/*
 * Maps a connection type to an HttpManager. Type 1 builds a new HttpManagerDirect, type 0 shares
 * the single queued HttpManagerInDirect, and any other value returns null.
 */
package com.draromex.network;

public class HttpManagerFactory {
	/**
	 * Created when this class loads, which starts the queue thread before any request is made.
	 */
	static HttpManagerInDirect httpManagerInDirect = HttpManagerInDirect.getInstance();

	public static HttpManager getHttpManager(int httpConnType) {
		HttpManager httpManager = null;
		switch (httpConnType) {
		case 1:// 直接连接
			httpManager = new HttpManagerDirect();
			break;

		case 0:// 间接连接（请求队列）
			httpManager = httpManagerInDirect;
			break;
		default:
			break;
		}
		return httpManager;
	}

}
