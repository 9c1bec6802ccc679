/*
 * Encrypts a string's bytes with XxteaCipher and returns the result as Base64 text, using either a
 * built-in key or a key supplied by the caller.
 */
package com.elsavel.cm.busihall.util;

import android.util.Base64;

public class Base64Cipher {
	
	private static final byte[] DEFAULT_KEY = "PLACEHOLDER_XXTEA_KEY".getBytes();

	public static String encrypt(String s){
		byte[] encrypted = XxteaCipher.encrypt(s.getBytes(), DEFAULT_KEY);
		// Base64.DEFAULT inserts line breaks, so longer outputs contain newline characters.
		return new String(Base64.encode(encrypted, Base64.DEFAULT));
	}
	
	public static String encryptWithKey(String s, String key){
		byte[] encrypted = XxteaCipher.encrypt(s.getBytes(), key.getBytes());
		return new String(Base64.encode(encrypted, Base64.DEFAULT));
	}
}
