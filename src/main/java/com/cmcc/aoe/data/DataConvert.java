package com.cmcc.aoe.data;

/**
 * Byte helpers for the AOP frames (numbers on the wire are big-endian) and for hex text.
 */
public class DataConvert
{
    public static byte[] int2bytes(int value, int length, boolean bigEndian)
    {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int shift = 8 * (bigEndian ? length - 1 - i : i);
            bytes[i] = (byte) (shift < 32 ? value >>> shift : 0);
        }
        return bytes;
    }

    public static int bytes2Int(byte[] bytes, int length, boolean littleEndian)
    {
        int value = 0;
        for (int i = 0; i < length && i < bytes.length; i++) {
            int b = bytes[littleEndian ? length - 1 - i : i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static String bytesToHexString(byte[] bytes)
    {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] hexStringTobytes(String hex)
    {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
