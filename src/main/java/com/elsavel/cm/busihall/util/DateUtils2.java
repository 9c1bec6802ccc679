/*
 * Formats dates held as digit strings such as "20140118" by slicing fixed character positions,
 * producing Chinese month and day labels or dashed and dotted dates. Most helpers assume the year,
 * month and day sit at positions 0-4, 4-6 and 6-8, and only the dashed and dotted converters check
 * the length first. formatTime is the only helper that works from an epoch timestamp.
 */
package com.elsavel.cm.busihall.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");

	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	public static String formatTime(String pattern, long time) {
		Date date = new Date(time);
		// A new formatter is built on each call with the default locale and time zone, so the
		// pattern may change per call.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Reads the month from characters 4-6 and drops a leading zero: "20140118" gives "1月" and
	 * "20141118" gives "11月". Null or empty input gives "", while a non-empty string shorter than
	 * 6 characters throws StringIndexOutOfBoundsException.
	 */
	public static String formatMonth(String month) {
		String m = "";
		if (!TextUtils.isEmpty(month)) {
			if ("0".equals(month.substring(4, 5))) {
				m = month.substring(5, 6) + "月";
			} else {
				m = month.substring(4, 6) + "月";
			}

		}
		return m;
	}

	/**
	 * Uses the same slicing as formatMonth, so "20141118" gives 11. Non-digit characters print a
	 * stack trace and give 0, but a string that is too short still throws because only
	 * NumberFormatException is caught.
	 */
	public static int parseMonth(String month) {
		int m = 0;
		try {
			if (!TextUtils.isEmpty(month)) {
				if ("0".equals(month.substring(4, 5))) {
					m = Integer.parseInt(month.substring(5, 6));
				} else {
					m = Integer.parseInt(month.substring(4, 6));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 格式化月份：如（20140118转为2014年1月）
	 * 
	 * @param month
	 * @return
	 */
	public static String formatYearMonth(String month) {
		String m = "";
		try {
			// "20140118" gives "2014年1月". Because parseYear falls back to 0, an unreadable year
			// can still produce "0年1月", and any exception from formatMonth yields "".
			m = parseYear(month) + "年" + formatMonth(month);
		} catch (Exception e) {
		}
		return m;
	}

	public static int parseYear(String month) {
		int year = 0;
		try {
			if (!TextUtils.isEmpty(month)) {
				year = Integer.parseInt(month.substring(0, 4));
			}
		} catch (Exception e) {
		}
		return year;
	}

	/**
	 * 把20140118转为这样的格式 1月18日
	 * 
	 * @param month
	 * @return
	 */
	public static String formatMonthDay(String month) {
		// Drops the leading zeros of month and day separately: "20140108" gives "1月8日" and
		// "20141118" gives "11月18日". The input needs at least 8 characters.
		String m = "";
		if (!TextUtils.isEmpty(month)) {
			if ("0".equals(month.substring(6, 7))) {
				if ("0".equals(month.substring(4, 5))) {
					m = month.substring(5, 6) + "月" + month.substring(7, 8) + "日";
				} else {
					m = month.substring(4, 6) + "月" + month.substring(7, 8) + "日";
				}
			} else {
				if ("0".equals(month.substring(4, 5))) {
					m = month.substring(5, 6) + "月" + month.substring(6, 8) + "日";
				} else {
					m = month.substring(4, 6) + "月" + month.substring(6, 8) + "日";
				}

			}
		}
		return m;
	}

	/**
	 * 将输入的字符串20140118转为2014-01-18
	 * 
	 * @param date
	 * @return
	 */
	public static String toDashedDate(String date) {
		// Anything other than exactly 8 characters yields "", but the characters themselves are
		// not checked to be digits.
		if (TextUtils.isEmpty(date) || date.length() != 8) {
			return "";
		}
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		return year + "-" + month + "-" + day;
	}

	/**
	 * 将输入的字符串20140118转为2014.01.18
	 * 
	 * @param date
	 * @return
	 */
	public static String toDottedDate(String date) {
		if (TextUtils.isEmpty(date) || date.length() != 8) {
			return "";
		}
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		return year + "." + month + "." + day;
	}

	/**
	 * 从（xx月xx日）格式中取出日
	 * 
	 * @param date
	 * @return
	 */
	public static int parseDayOfMonth(String date) {
		// Takes the text between "月" and the last character: for "12月5日", start is 2 and maxDay is
		// 4, giving "5". Without "月" the slice starts at 0, so "15日" gives 15. Text that is not a
		// number throws NumberFormatException to the caller.
		int maxDay = date.length() - 1;
		int start = date.indexOf("月");
		return Integer.parseInt(date.substring(start + 1, maxDay));
	}

	/**
	 * 把（x月x日）转为 MMdd，如 1月1日 转为 0101
	 * 
	 * @param time
	 * @return
	 */
	public static String shortenDate(String time) {

		// The length decides the case. "1月1日" (4) gives "0101". For length 5, "1月15日" gives "0115"
		// and "12月5日" gives "1205". "12月15日" (6) gives "1215". Any other length, and null or empty
		// input, give "".
		if (!TextUtils.isEmpty(time)) {
			if (time.length() == 4) {
				time = "0" + time.subSequence(0, 1) + "0" + time.subSequence(2, 3);
			} else if (time.length() == 5) {
				if (time.indexOf("月") == 1) {
					time = "0" + time.subSequence(0, 1) + time.subSequence(2, 4);
				} else {
					time = time.subSequence(0, 2) + "0" + time.subSequence(3, 4);
				}
			} else if (time.length() == 6) {
				time = time.substring(0, 2) + time.substring(3, 5);
			} else {
				time = "";
			}
		} else {
			time = "";
		}
		return time;
	}
}
