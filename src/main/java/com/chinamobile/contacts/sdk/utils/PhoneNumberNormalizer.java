package com.chinamobile.contacts.sdk.utils;

/**
 * Reduces a phone number to its digits and drops the China country prefix (+86, 0086, 86 before
 * 11 digits), so that "+86 138-0013-8000" and "13800138000" compare equal. Text without digits
 * gives "".
 */
public final class PhoneNumberNormalizer {

	public static String normalize(String number) {
		if (number == null) {
			return "";
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			char ch = number.charAt(i);
			if (ch >= '0' && ch <= '9') {
				digits.append(ch);
			}
		}
		String result = digits.toString();
		if (result.startsWith("0086") && result.length() == 15) {
			result = result.substring(4);
		} else if (result.startsWith("86") && result.length() == 13) {
			result = result.substring(2);
		}
		return result;
	}
}
