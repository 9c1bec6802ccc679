package com.elsavel.cm.busihall.codec;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Request and response cipher of the app's own protocol: DES (DesEncryptor) with the shared key,
 * carried as Base642 text.
 */
public class CryptoHelper {
	private static final String KEY = "PLACEHOLDER_DES_KEY";
	private static final String CHARSET = "UTF-8";

	public static String encrypt(String text) throws Exception {
		return Base642.encode(new DesEncryptor().encrypt(text.getBytes(CHARSET), KEY));
	}

	public static String decrypt(String text) throws Exception {
		Key k = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes()));
		Cipher c = Cipher.getInstance("DES");
		c.init(Cipher.DECRYPT_MODE, k);
		return new String(c.doFinal(Base642.decode(text)), CHARSET);
	}

	public static String decode(String text) throws Exception {
		return new String(Base642.decode(text), CHARSET);
	}
}
