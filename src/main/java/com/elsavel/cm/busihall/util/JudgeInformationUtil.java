/*
 * Static helpers that check an input's format or mask personal data for display. Each masking
 * method keeps a few characters of an ID card number, name, address or phone number and replaces
 * the rest with asterisks. The methods share no state and can be called in any order. None of them
 * checks for null, and several need a minimum length.
 */
package com.elsavel.cm.busihall.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JudgeInformationUtil {
	public static boolean judgeEmail(String email) {
		Pattern p = Pattern
				.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"); // the pattern was blank, which no address matches
		Matcher m = p.matcher(email);
		boolean b = m.matches();

		return b;
	}

	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static String replaceIndentyCard(String idCard) {
		// An 18-character number keeps its first 7 and last 4 characters around 7 asterisks, so
		// the result is still 18 long. A 15-character number keeps 6 and 3 around 6 asterisks. Any
		// other length comes back unchanged.
		if (idCard.length() == 18) {
			idCard = idCard.substring(0, 7) + "*******"
					+ idCard.substring(14, 18);
		} else if (idCard.length() == 15) {
			idCard = idCard.substring(0, 6) + "******"
					+ idCard.substring(12, 15);
		}
		return idCard;
	}

	public static String replaceIndentyCardWithDateAndLast(String idCard) {
		if (idCard.length() == 18) {
			// Keeps the first 6 characters, hides indices 6 to 13 with 8 asterisks, keeps indices
			// 14 to 16 and hides the last one: 6 + 8 + 3 + 1 = 18.
			idCard = idCard.substring(0, 6) + "********"
					+ idCard.substring(14, 17) + "*";
		} else if (idCard.length() == 15) {
			idCard = idCard.substring(0, 6) + "******"
					+ idCard.substring(12, 15);
		}
		return idCard;
	}

	/**
	 * Keeps only the first character and adds three asterisks for a 4-character name, two for 3
	 * characters and one for any other length. An empty name throws from substring(0, 1).
	 */
	public static String replaceName(String name) {
		StringBuilder nameBuilder = new StringBuilder();
		if (name.length() == 4) {
			nameBuilder.append(name.substring(0, 1));
			nameBuilder.append("***");
			return nameBuilder.toString();
		} else if (name.length() == 3) {
			nameBuilder.append(name.substring(0, 1));
			nameBuilder.append("**");
			return nameBuilder.toString();
		} else {
			nameBuilder.append(name.substring(0, 1));
			nameBuilder.append("*");
			return nameBuilder.toString();
		}

	}

	/**
	 * Hides the front instead. A 4-character name becomes two asterisks plus its last three
	 * characters. A 3- or 2-character name swaps its first character for one asterisk. Any other
	 * length prefixes one asterisk to everything after the first character.
	 */
	public static String replaceNameWithFirstName(String name) {
		String string = "*";
		if (name.length() == 4) {
			string = "**" + name.substring(1, 4);
		} else if (name.length() == 3) {
			string = "*" + name.substring(1, 3);
		} else if (name.length() == 2) {
			string = "*" + name.substring(1, 2);
		} else {
			string += name.substring(1, name.length());
		}
		return string;
	}

	public static String replaceAddress(String address) {
		StringBuilder addressStringBuilder = new StringBuilder();
		// Over 10 characters: first 3, five asterisks, last 4, so 12 characters become 3 + 5 + 4.
		// Otherwise only the first 3 and five asterisks remain, and fewer than 3 characters
		// throws.
		if (address.length() > 10) {
			addressStringBuilder.append(address.substring(0, 3));
			addressStringBuilder.append("*****");
			addressStringBuilder.append(address.substring(
					address.length() - 4, address.length()));
			return addressStringBuilder.toString();
		} else {
			addressStringBuilder.append(address.substring(0, 3));
			addressStringBuilder.append("*****");
			return addressStringBuilder.toString();
		}
	}

	public static String replaceAddressWithLast5(String address) {
		StringBuilder addressStringBuilder = new StringBuilder();
		// Swaps the final 5 characters for five asterisks, so 8 characters keep their first 3.
		// Five or fewer characters become just the asterisks.
		if (address.length() > 5) {
			addressStringBuilder.append(address.substring(0,
					address.length() - 5));
			addressStringBuilder.append("*****");
		} else {
			addressStringBuilder.append("*****");
		}
		return addressStringBuilder.toString();
	}

	public static String replacePhoneNo(String phone) {
		StringBuilder phoneStringBuilder = new StringBuilder();
		phoneStringBuilder.append(phone.substring(0, 3));
		phoneStringBuilder.append("****");
		// Math.max keeps the tail start at index 4 or later. An 11-digit number yields 3 + 4 + 4
		// characters. Input of 8 or fewer characters takes its tail from index 4, and anything
		// shorter than 4 throws.
		phoneStringBuilder.append(phone.substring(Math.max(phone.length() - 4, 4),
				phone.length()));
		return phoneStringBuilder.toString();
	}

	public static String replaceBankNumber(String bankNumber) {
		return null;
	}

}
