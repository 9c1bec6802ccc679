package com.elsavel.cm.busihall.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One logger per tag, shared by every class that asks for the same tag.
 */
public class MyLogger {
	private static final Map<String, MyLogger> loggers = new HashMap<String, MyLogger>();
	private final String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static synchronized MyLogger getLogger(String tag) {
		MyLogger logger = loggers.get(tag);
		if (logger == null) {
			logger = new MyLogger(tag);
			loggers.put(tag, logger);
		}
		return logger;
	}
}
