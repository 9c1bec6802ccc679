package com.elsavel.cm.busihall.util;

/**
 * 字符串掩码工具类
 */
public class Encrypt {
	/**
	 * 字符串加密（用*遮盖部分字符）
	 * @param str 要加密的字符串
	 * @param flag 加密方式 为0则只保留首个字符,否则保留前4位和后4位
	 * @return 返回加过密的字符串
	 */
	public static String encryptString(String str,int flag){
		// Example with flag non-zero: "13812345678" gives "1381***5678"; strings of 8 chars or
		// fewer stay unmasked.
		char[] stringChar = str.toCharArray();
		// An empty input never enters the loop, so the result is null.
		String newStr = null;
		for (int i = 0,size=stringChar.length; i < size; i++) {
			if (flag==0) {//只保留首个字符
				if (i != 0) {
					stringChar[i] = '*';
				}
			} else if (i >= 4 && i <= stringChar.length - 5) {//保留前4位和后4位
				stringChar[i] = '*';
			}
			newStr = new String(stringChar);
		}
		return newStr;
	}
}
