/*
 * Joins recognised words from a result of the form {"ws":[{"cw":[{"w":...}]}]}, taking the first
 * "cw" candidate of each "ws" entry: entries with "w" values "he" and "llo" give "hello".
 */
package com.elsavel.cm.busihall.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json解析工具
 * */
public class SegmentJsonParser {
	public static String parseWords(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {

				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			// On malformed input the trace is printed and whatever was joined before the error is
			// returned, possibly empty.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
