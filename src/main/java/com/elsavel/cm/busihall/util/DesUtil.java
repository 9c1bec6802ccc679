package com.elsavel.cm.busihall.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES with up to three keys applied in turn (decryption in reverse order), for numbers and passwords
 * kept on the device. Text and keys are taken as UTF-16BE, four characters to a 64-bit block, the last
 * block padded with zeros; the cipher text is upper-case hex.
 */
public class DesUtil {
	private static final String CHARSET = "UTF-16BE";

	public String strEnc(String data, String firstKey, String secondKey, String thirdKey) {
		try {
			byte[] bytes = pad(data.getBytes(CHARSET));
			for (String key : new String[] { firstKey, secondKey, thirdKey }) {
				bytes = crypt(Cipher.ENCRYPT_MODE, bytes, key, false);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String strDec(String data, String firstKey, String secondKey, String thirdKey) {
		try {
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
			}
			for (String key : new String[] { thirdKey, secondKey, firstKey }) {
				bytes = crypt(Cipher.DECRYPT_MODE, bytes, key, true);
			}
			String text = new String(bytes, CHARSET);
			int end = text.length();
			while (end > 0 && text.charAt(end - 1) == 0) {
				end--;
			}
			return text.substring(0, end);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static byte[] pad(byte[] bytes) {
		byte[] padded = new byte[(bytes.length + 7) / 8 * 8];
		System.arraycopy(bytes, 0, padded, 0, bytes.length);
		return padded;
	}

	/** Runs each 8-byte block of the key in turn over the data (in reverse for decryption). */
	private static byte[] crypt(int mode, byte[] data, String key, boolean reverse) throws Exception {
		if (key == null || key.length() == 0) {
			return data;
		}
		byte[] keyBytes = pad(key.getBytes(CHARSET));
		Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
		for (int i = 0; i < keyBytes.length; i += 8) {
			int offset = reverse ? keyBytes.length - 8 - i : i;
			cipher.init(mode, new SecretKeySpec(keyBytes, offset, 8, "DES"));
			data = cipher.doFinal(data);
		}
		return data;
	}
}
