/*
 * Encrypts bytes with DES under a key made from a string, and separately renders bytes as
 * lowercase hexadecimal; a caller can chain the two to get hex ciphertext.
 */
package com.elsavel.cm.busihall.codec;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptor {

	private Key createKey(String key) throws Exception {
		if (key.length() < 8) {
			// Only prints a notice and carries on; DESKeySpec then reads the first eight bytes of
			// the key's default-charset encoding.
			System.out.println("\u52a0\u5bc6key\u7684\u957f\u5ea6\u5fc5\u987b\u5927\u4e8e8");
		}
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		SecretKeyFactory sf = SecretKeyFactory.getInstance("DES");
		Key k = sf.generateSecret(dks);
		return k;

	}

	/**
	 * 加密函数，输入明文和密钥，返回密文字节数组
	 * 
	 * @param plainText
	 *            明文
	 * @param key
	 *            密钥
	 * @return 密文字节数组
	 */
	public byte[] encrypt(byte[] plainText, String key) throws Exception {
		Key k = createKey(key);
		// "DES" without mode or padding leaves the provider's default transformation in effect.
		Cipher c = Cipher.getInstance("DES");
		c.init(Cipher.ENCRYPT_MODE, k);
		byte[] cipherText = c.doFinal(plainText);
		return cipherText;	
	}

	/**
	 * 将输入的字节数组转换成16进制字符串
	 */
	public static String toHex(byte input[]) throws Exception {
		int length = input.length;
		StringBuffer out = new StringBuffer(2 * length);
		for (int i = 0; i < length; i++) {
			int num = input[i];
			// Java bytes are signed, so -1 becomes 255 and prints as "ff"; values under 16 get a
			// leading zero, so 10 prints as "0a".
			while (num < 0) {
				num = num + 256;

			}
			if (num < 16)
				out.append("0");
			out.append(Integer.toString(num, 16));
		}
		return out.toString();

	}
}
