package cn.evledex.dm.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报报文AES/CBC/PKCS5Padding加密，结果Base64
 */
public class AesUtil {
	public static final String KEY = "dmsdk-report-key";
	public static final String IV = "dmsdk-report-iv0";
	private static AesUtil instance;

	public static synchronized AesUtil getInstance() {
		if (instance == null) {
			instance = new AesUtil();
		}
		return instance;
	}

	public String aesEncrypt(String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
