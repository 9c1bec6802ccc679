package cn.evledex.dm.util;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * 字符串的MD5（32位小写十六进制），出错时返回null
	 */
	public static String stringMD5(String input) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
