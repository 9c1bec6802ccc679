package com.elsavel.cm.busihall.util;

import com.alibaba.fastjson.JSON;

public class JsonValidator {

	/**
	 * 判断字符串是否是合法的JSON字符串
	 */
	public static boolean isValidJson(String str){
		boolean result = false;
		// Result is true whenever JSON.parseObject returns without throwing, whatever it returns;
		// any exception gives false.
		try {
			JSON.parseObject(str);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
