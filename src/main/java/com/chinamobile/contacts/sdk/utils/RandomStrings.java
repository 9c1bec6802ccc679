package com.chinamobile.contacts.sdk.utils;

import java.util.Random;

public class RandomStrings {
	
	private static Boolean cachedFlag = null;
	
	/**
	 * Concatenates the given number of random ints into one string.
	 * @param length
	 */
	public static String generateRandomString(int length){
		// length counts ints, not characters. Values may be negative, so the output can contain
		// '-'.
		StringBuffer buffer = new StringBuffer();
		Random random = new Random();
		for(int i = 0;i<length;i++){
			buffer.append(random.nextInt());
		}
		return buffer.toString();
	}
}
