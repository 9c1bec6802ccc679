package com.draromex.network;

import com.draromex.activity.Logo;
import com.draromex.bean.net.request.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the GET address of a lottery server request: the request code, the client's IMSI, phone,
 * version and source, and the request's own parameters.
 */
public class NetMessage {
	public static String SERVICE_LOCATION = "http://" + host("203.0.113.10") + ":8042/ExampleLottery/lotteryService.action";

	/** The lottery server host; the system property draromex.lottery.host replaces the given one. */
	public static String host(String given) {
		return System.getProperty("draromex.lottery.host", given);
	}

	public static String getAddress(int requestCode, Request request) {
		StringBuilder url = new StringBuilder(SERVICE_LOCATION).append("?request_code=").append(requestCode);
		append(url, "imsi", Logo.imsi);
		append(url, "phone", Logo.phone);
		append(url, "version", Logo.version);
		append(url, "source", Logo.source);
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			append(url, param.getKey(), param.getValue());
		}
		return url.toString();
	}

	private static void append(StringBuilder url, String key, String value) {
		try {
			url.append('&').append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
