/*
 * Wraps XxteaCipher with Base64 text. encrypt ciphers the string's default-charset bytes and
 * Base64-encodes the result, and decrypt reverses both steps. The one-argument forms use the fixed
 * PRIVATE_KEY, while the others take the key as a string's bytes or as raw bytes.
 */
package com.elsavel.cm.busihall.util;

import android.util.Base64;

public class XXTEAUtils {

    private static final byte[] PRIVATE_KEY = "".getBytes();

    public static String encrypt(String key) {
        return new String(Base64.encode(XxteaCipher.encrypt(key.getBytes(),
                PRIVATE_KEY), Base64.DEFAULT));
    }

    public static String encrypt(String password, String mac) {
        return new String(Base64.encode(
                XxteaCipher.encrypt(password.getBytes(), mac.getBytes()),
                Base64.DEFAULT));
    }

    public static String decrypt(String encrypted) {
        return decrypt(encrypted, PRIVATE_KEY);
    }

    public static String decrypt(String encrypted, String mac) {
        return new String(XxteaCipher.decrypt(Base64.decode(encrypted, Base64.DEFAULT),
                mac.getBytes()));
    }

    public static String decrypt(String encrypted, byte[] mac) {
        return new String(XxteaCipher.decrypt(Base64.decode(encrypted, Base64.DEFAULT),
                mac));
    }
}
