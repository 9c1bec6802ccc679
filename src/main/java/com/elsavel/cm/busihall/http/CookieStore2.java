package com.elsavel.cm.busihall.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HttpManager2's cookie store: keeps name=value pairs from Set-Cookie headers and gives them back
 * as one Cookie header.
 */
public class CookieStore2 {
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	public synchronized void addCookie(String header) {
		if (header == null) {
			return;
		}
		String pair = header.split(";", 2)[0].trim();
		int eq = pair.indexOf('=');
		if (eq > 0) {
			cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
		}
	}

	@Override
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
