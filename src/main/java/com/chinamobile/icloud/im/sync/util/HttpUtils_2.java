package com.chinamobile.icloud.im.sync.util;

import com.chinamobile.contacts.sdk.utils.ServerConfig;

public class HttpUtils_2 {

	/** Sync log reports go to the JSON-RPC endpoint (method "log/report"). */
	public static String getReportUrl() {
		return ServerConfig.jsonRpcUrl;
	}
}
