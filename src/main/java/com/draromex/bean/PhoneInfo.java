/*
 * Keeps the phone number and the identify value in static fields shared across the process;
 * phoneNum starts null and identify starts empty.
 */
package com.draromex.bean;

public class PhoneInfo {

	private static String phoneNum;

	public static String getPhoneNum() {
		return phoneNum;
	}

	public static void setPhoneNum(String phoneNum) {
		PhoneInfo.phoneNum = phoneNum;
	}

	private static String identify = "";

	public static String getidentify() {
		return identify;
	}

	public static void setidentify(String identify) {
		PhoneInfo.identify = identify;
	}

}
