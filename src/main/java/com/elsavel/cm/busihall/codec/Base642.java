/*
 * Converts between bytes and Base64 text using the standard 64-character alphabet with '='
 * padding. encode packs every three input bytes into four characters and adds a space after each
 * fifteen groups, while decode skips whitespace between four-character groups, so it reads back
 * what encode produces.
 */
package com.elsavel.cm.busihall.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Base64编码，每输出15组后插入一个空格
	 */
	public static String encode(byte[] data) {
		int start = 0;
		int len = data.length;
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);

		int end = len - 3;
		int i = start;
		int n = 0;

		// Loops while at least three bytes remain; for inputs shorter than three bytes end is
		// negative and the loop is skipped.
		while (i <= end) {
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 0x0ff) << 8)
					| (((int) data[i + 2]) & 0x0ff);

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append(ALPHABET[d & 63]);

			i += 3;

			// n counts groups since the last space and reaches 14 on the fifteenth group, so 45
			// input bytes give 60 characters then a space, even when that group is the last one.
			if (n++ >= 14) {
				n = 0;
				buf.append(" ");
			}
		}

		// Two leftover bytes fill 16 of the 24 bits, giving three characters and one '=', so bytes
		// 0x4D 0x61 become "TWE="; one leftover byte gives two characters and "==".
		if (i == start + len - 2) {
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 255) << 8);

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append("=");
		} else if (i == start + len - 1) {
			int d = (((int) data[i]) & 0x0ff) << 16;

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append("==");
		}

		return buf.toString();
	}

	private static int decodeChar(char c) {
		if (c >= 'A' && c <= 'Z') {
			return ((int) c) - 65;
		} else if (c >= 'a' && c <= 'z') {
			return ((int) c) - 97 + 26;
		} else if (c >= '0' && c <= '9') {
			return ((int) c) - 48 + 26 + 26;
		} else {
			switch (c) {
			case '+':
				return 62;
			case '/':
				return 63;
			// Padding decodes to zero bits, so it adds nothing to the combined value.
			case '=':
				return 0;
			default:
				// Any other character, including whitespace inside a group, is rejected.
				throw new RuntimeException("unexpected code: " + c);
			}
		}
	}

	/**
	 * Base64解码
	 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeInto(s, bos);
		} catch (IOException e) {
			// Any IOException while decoding is rethrown unchecked, without its message.
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect; the bytes were already copied out
			// above.
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decodeInto(String base64Data, OutputStream ops)
			throws IOException {

		final int len = base64Data.length();
		int i = 0;

		// Each pass needs four characters after the skipped whitespace; a group cut short makes
		// charAt throw StringIndexOutOfBoundsException.
		while (true) {
			// 跳过空白字符
			while (i < len && base64Data.charAt(i) <= ' ') {
				i++;
			}

			if (i == len) {
				break;
			}

			int tri = (decodeChar(base64Data.charAt(i)) << 18)
					+ (decodeChar(base64Data.charAt(i + 1)) << 12)
					+ (decodeChar(base64Data.charAt(i + 2)) << 6)
					+ (decodeChar(base64Data.charAt(i + 3)));

			ops.write((tri >> 16) & 255);
			// '=' in the third position means one data byte and in the fourth means two; decoding
			// stops at the first padded group, so "TWE=" writes 0x4D 0x61 and any later text is
			// ignored.
			if (base64Data.charAt(i + 2) == '=') {
				break;
			}
			ops.write((tri >> 8) & 255);
			if (base64Data.charAt(i + 3) == '=') {
				break;
			}
			ops.write(tri & 255);

			i += 4;
		}
	}
}
