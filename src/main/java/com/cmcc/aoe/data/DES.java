package com.cmcc.aoe.data;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of AOP message bodies and HTTP uploads; the key is the first 8 bytes
 * of the given key.
 */
public class DES
{
    public static byte[] encryptDES(byte[] data, byte[] key) throws Exception
    {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptDES(byte[] data, byte[] key) throws Exception
    {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception
    {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher.doFinal(data);
    }
}
