/*
 * Computes an MD5 digest of a string and renders it as lowercase hex, two characters per byte, so
 * a successful result is 32 characters long.
 */
package com.elsavel.cm.busihall.util;

import java.security.MessageDigest;

public class Md5Util {
	private static final String[] hexDigits = new String[] { "0", "1", "2",
			"3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	@SuppressWarnings("unused")
	private final static Integer hexUnused = 12;

	/**
	 * 根据byte数组，生成16进制字符串
	 */
	private static String byteToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		int n = b;
		// Java bytes are signed; adding 256 maps -1 to 255 ("ff") and -128 to 128 ("80").
		if (n < 0) {
			n = 256 + n;
		}
		// High and low nibbles index the digit table: 10 gives 0 and 10, so "0a".
		int d1 = n / 16;
		int d2 = n % 16;
		StringBuilder sb = new StringBuilder();
		sb.append(hexDigits[d1]).append(hexDigits[d2]);
		return sb.toString();
	}

	/**
	 * 将传入的字符串进行MD5加密，字符集为空时使用默认字符集
	 * 
	 * @param src 需要处理的字符串
	 * @param code 字符集
	 * @return 处理后的字符串
	 */
	public static String md5(String src, String code) {
		MessageDigest md;
		String destString = null;
		try {
			// If encoding fails, for example on an unknown charset name, the exception is
			// swallowed and this copy of the input is returned unhashed; a null src throws here
			// and the result is null.
			destString = new String(src);
			md = MessageDigest.getInstance("MD5");
			// A null or empty charset name falls back to the platform default encoding.
			if (code != null && !"".equals(code)) {
				destString = byteToHexString(md.digest(destString.getBytes(code)));
			} else {
				destString = byteToHexString(md.digest(destString.getBytes()));
			}
		} catch (Exception e) {

		}
		return destString;
	}
}
