package com.cmcc.aoe.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public final class JsonHelper {

	public static final boolean ERROR_BOOLEAN = false;
	public static final double ERROR_DOUBLE = 0.0;
	public static final int ERROR_INTEGER = 0;

	private JsonHelper() {
	}

	/**
	 * 加载JsonString到JsonObject
	 *
	 * @param jsonString json字符串
	 * @return JSONObject对象
	 */
	public static JSONObject loadJSON(String jsonString) {
		JSONObject jsonObject = null;
		if (jsonString == null || jsonString.length() == 0) {
			return jsonObject;
		}

		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * 获取整型
	 *
	 * @param jo  jsonObject
	 * @param key Name 唯一标识
	 * @return 返回结果
	 */
	public static int getInt(JSONObject jo, String key) {
		int result = ERROR_INTEGER;
		try {
			if (jo != null && jo.has(key))
				result = jo.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static long getLong(JSONObject jo, String key) {
		long result = 0;
		try {
			if (jo != null && jo.has(key))
				result = jo.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取字符串
	 *
	 * @param jo  jsonObject
	 * @param key Name 唯一标识
	 * @return 返回结果
	 */
	public static String getString(JSONObject jo, String key) {
		String result = null;
		try {
			if (jo != null && jo.has(key) && !jo.isNull(key)) {
				result = jo.getString(key);
				if (result.equals(JSONObject.NULL)) {
					result = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取布尔值
	 *
	 * @param jo  jsonObject
	 * @param key Name 唯一标识
	 * @return 返回结果
	 */
	public static boolean getBoolean(JSONObject jo, String key) {
		boolean result = ERROR_BOOLEAN;
		try {
			if (jo != null && jo.has(key))
				result = jo.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取浮点数
	 *
	 * @param jo  jsonObject
	 * @param key Name 唯一标识
	 * @return 返回结果
	 */
	public static double getDouble(JSONObject jo, String key) {
		double result = ERROR_DOUBLE;
		try {
			if (jo != null && jo.has(key)) {
				result = jo.getDouble(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取jsonObject
	 *
	 * @param jo  jsonObject
	 * @param key Name 唯一标识
	 * @return 返回结果
	 */
	public static JSONObject getJSONObject(JSONObject jo, String key) {
		JSONObject value = null;
		try {
			if (jo != null && jo.has(key))
				value = jo.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取jsonArray
	 *
	 * @param jo  jsonObject
	 * @param key Name 唯一标识
	 * @return 返回结果
	 */
	public static JSONArray getJSONArray(JSONObject jo, String key) {
		JSONArray objArray = null;
		try {
			if (jo != null && jo.has(key))
				objArray = jo.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objArray;
	}

	/**
	 * 获取Array内容的个数
	 *
	 * @param jsonArray jsonArray
	 * @return 返回结果
	 */
	public static int getArrayLength(JSONArray jsonArray) {
		int result = 0;
		if (jsonArray != null)
			return jsonArray.length();

		return result;
	}

	/**
	 * 在jsonArray中获取jsonObject
	 *
	 * @param jsonArray jsonArray
	 * @param index     索引
	 * @return 返回结果
	 */
	public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
		JSONObject jsonObject = null;
		try {
			if (jsonArray != null && !jsonArray.isNull(index))
				jsonObject = jsonArray.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static String getStringFromArray(JSONArray jsonArray, int index) {
		String result = null;
		try {
			if (jsonArray != null && !jsonArray.isNull(index)) {
				result = jsonArray.getString(index);
				if (result.equals(JSONObject.NULL)) {
					result = null;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * jsonArray 中获取整型
	 *
	 * @param jsonArray jsonArray
	 * @param index     索引
	 * @return 返回结果
	 */
	public static int getIntFromArray(JSONArray jsonArray, int index) {
		int result = ERROR_INTEGER;
		try {
			if (jsonArray != null && !jsonArray.isNull(index))
				result = jsonArray.getInt(index);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * jsonArray 中获取布尔值
	 *
	 * @param jsonArray jsonArray
	 * @param index     索引
	 * @return 返回结果
	 */
	public static boolean getBoolFromArray(JSONArray jsonArray, int index) {
		boolean result = ERROR_BOOLEAN;
		try {
			if (jsonArray != null && !jsonArray.isNull(index))
				result = jsonArray.getBoolean(index);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
