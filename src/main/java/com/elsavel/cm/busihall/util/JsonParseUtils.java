/*
 * Reports whether fastjson can parse a string as a JSON object, turning any exception it throws
 * into false.
 */
package com.elsavel.cm.busihall.util;

import com.alibaba.fastjson.JSON;

public class JsonParseUtils {

	/**
	 * 判断是否能够进行json转化的核心方法，如果能够转化就返回true，如果不能转化（即会报错） 就返回false
	 * @param param
	 * @return
	 */
	public static boolean isAbleToParse(String param) {
		boolean flag = false;
		try {
			JSON.parseObject(param);
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
}
