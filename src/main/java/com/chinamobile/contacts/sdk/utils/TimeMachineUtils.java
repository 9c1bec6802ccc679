package com.chinamobile.contacts.sdk.utils;

import android.content.Context;

import com.chinamobile.contacts.sdk.model.TimeDetailChild;
import com.chinamobile.contacts.sdk.model.TimeDetailGroup;
import com.chinamobile.contacts.sdk.model.TimeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the time machine JSON-RPC 2.0 requests and reads their replies. Parameter names follow
 * what the callers pass. A parse method returns "success", or the server's error message, or ""
 * when there is no usable reply.
 */
public final class TimeMachineUtils {
	private static final AtomicInteger requestId = new AtomicInteger();

	public static String request(String method, Object... nameValues) {
		try {
			JSONObject params = new JSONObject();
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				params.put((String) nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
			}
			return new JSONObject().put("jsonrpc", "2.0").put("method", method).put("params", params)
					.put("id", requestId.incrementAndGet()).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String getPostData(String method, String versionId, String account, String deviceId, String session,
			String channel, String version, String settingState) {
		return request(method, "version_id", versionId, "account", account, "device_id", deviceId, "session", session,
				"channel", channel, "version", version, "setting_state", settingState);
	}

	public static String getPostListData(String account, String token, String key, String timestamp, String settingState) {
		return request("contact/git/list", "account", account, "token", token, "key", key, "timestamp", timestamp,
				"setting_state", settingState);
	}

	public static String getPostListNData(String start, String limit, String session, String channel, String version) {
		return request("contact/git/listn", "start", start, "limit", limit, "session", session, "channel", channel,
				"version", version);
	}

	public static String getQueryTimeMachineSwitchStateData(String session, String channel, String deviceId, String version) {
		return request("contact/git/switch/query", "session", session, "channel", channel, "device_id", deviceId,
				"version", version);
	}

	public static String getSetTimeMachineSwitchStateData(String session, String channel, String deviceId, String version,
			String flag) {
		return request("contact/git/switch/set", "session", session, "channel", channel, "device_id", deviceId,
				"version", version, "flag", flag);
	}

	public static String getTimeMachineItemsDeleteData(String session, String channel, String deviceId, String version,
			String[] ids) {
		JSONArray array = new JSONArray();
		for (String id : ids) {
			array.put(id);
		}
		return request("contact/git/delete", "session", session, "channel", channel, "device_id", deviceId,
				"version", version, "ids", array);
	}

	public static String getTimeMachineItemsClean(String session, String channel, String deviceId, String version) {
		return request("contact/git/clean", "session", session, "channel", channel, "device_id", deviceId,
				"version", version);
	}

	/** The "result" of a reply, or null; error holds the server's message or "" for no reply. */
	private static Object result(String reply, String[] error) {
		error[0] = "";
		if (reply == null || reply.length() == 0) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(reply);
			if (json.has("result") && !json.isNull("result")) {
				return json.get("result");
			}
			JSONObject e = json.optJSONObject("error");
			if (e != null) {
				error[0] = e.optString("message");
			}
		} catch (JSONException e) {
			error[0] = "";
		}
		return null;
	}

	public static String parseTimeListJsonData(String reply, List<TimeItem> timeItemList) {
		String[] error = new String[1];
		Object result = result(reply, error);
		if (!(result instanceof JSONObject)) {
			return error[0];
		}
		JSONArray list = ((JSONObject) result).optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			TimeItem item = new TimeItem();
			item.setVersion_id(o.optString("version_id"));
			item.setDate(o.optString("date"));
			item.setCreate_time(o.optString("create_time"));
			item.setAfter_count(o.optString("after_count"));
			item.setServer_add_count(o.optString("server_add_count"));
			timeItemList.add(item);
		}
		return "success";
	}

	public static String parseDetailData(Context context, String reply, List<TimeDetailGroup> detailList,
			List<List<TimeDetailChild>> detailChildList) {
		String[] error = new String[1];
		Object result = result(reply, error);
		if (!(result instanceof JSONObject)) {
			return error[0];
		}
		JSONArray groups = ((JSONObject) result).optJSONArray("groups");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			JSONObject o = groups.optJSONObject(i);
			TimeDetailGroup group = new TimeDetailGroup();
			group.setTitle(o.optString("title"));
			List<TimeDetailChild> children = new ArrayList<TimeDetailChild>();
			readChildren(o.optJSONArray("children"), children);
			group.setCount(children.size());
			detailList.add(group);
			detailChildList.add(children);
		}
		return "success";
	}

	public static String parseContactsDetailData(Context context, String reply, List<TimeDetailChild> list) {
		String[] error = new String[1];
		Object result = result(reply, error);
		if (!(result instanceof JSONObject)) {
			return error[0];
		}
		readChildren(((JSONObject) result).optJSONArray("list"), list);
		return "success";
	}

	private static void readChildren(JSONArray array, List<TimeDetailChild> list) {
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			TimeDetailChild child = new TimeDetailChild();
			child.setName(o.optString("name"));
			child.setNumber(o.optString("number"));
			list.add(child);
		}
	}

	public static String parsePullJsonData(String reply) {
		String[] error = new String[1];
		return result(reply, error) != null ? "success" : error[0];
	}
}
