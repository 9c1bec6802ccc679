/*
 * Two string maskers that hide part of a value behind asterisks.
 */
package com.elsavel.cm.busihall.util;

import android.text.TextUtils;

/**
 * 字符串掩码工具
 * */
public class MaskUtils {	
	/**
	 * 尾五位替换成*号
	 * */
	public static String maskTail(String str) {
		String strHandled = null;
		
		// Null input throws; up to five characters become "*****", and "abcdefgh" becomes
		// "abc*****".
		if(str.length() > 5){
			strHandled = str.substring(0, str.length() - 5) +  "*****";
		}else{
			strHandled = "*****";
		}
		return strHandled;
	}	
	/**
	 * 中间四位加密
	 * */
	public static String maskMiddle(String str) {
		String strHandled = str;		
		if (str != null && str.length() > 4){
			// Keeps the first three and last four characters: "abcdefghijk" gives "abc****hijk",
			// while "abcde" gives "abc****e" because the tail starts at index 4 at the earliest.
			strHandled = str.substring(0, 3) + "****" + str.substring(Math.max(str.length() - 4, 4), str.length());
		}	
		// Null or empty input returns an empty string; four characters or fewer come back
		// unchanged.
		if (TextUtils.isEmpty(str))
			strHandled = "";
		return strHandled;
	}
	
}
