package com.draromex.bean.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a lottery server request, in the order they were set.
 */
public abstract class Request {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	protected void put(String key, String value) {
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		return params;
	}
}
