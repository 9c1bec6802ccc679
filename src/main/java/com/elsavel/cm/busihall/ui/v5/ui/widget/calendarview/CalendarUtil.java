/*
 * Date helpers for the calendar grid, built on java.util.Calendar. buildMonthDays combines
 * firstWeekday, daysInMonth and getDate into a Monday-first list of cells, and compareDate with
 * getToday decides which cells lie after the current date.
 */
package com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Class description: 日历的时间工具类
 */
public class CalendarUtil {

	private static CalendarBean today;
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * 计算某月的总天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int daysInMonth(int year, int month) {
		// Only one step of wrap-around: any month above 12 becomes January of the next year and
		// any below 1 becomes December of the previous year.
		if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
		int[] dayOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// 判断是否闰年
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			// For example 1900 is divisible by 100 but not 400, so February keeps 28 days, while
			// 2000 gets 29.
			dayOfMonth[1] = 29;
		}
		int days = 0;
		try {
			days = dayOfMonth[month-1];
		} catch (Exception e) {
			e.getStackTrace();
		}
		return days;
	}

	/**
	 * 获取当前是几月
	 * 
	 * @return
	 */
	public static int currentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取当前是几号
	 * 
	 * @return
	 */
	public static int currentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	// 某月1号是星期几
	public static int firstWeekday(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public static List<CalendarBean> buildMonthDays(int year, int month) {
		List<CalendarBean> days = new ArrayList<CalendarBean>();
		int weekday = firstWeekday(year, month);
		int monthDay = daysInMonth(year, month);
		//填充前一个月
		int preFixWeek = (weekday - 2 + 7) % 7;
		for (int i = preFixWeek; i > 0; i--) {
			// Day 1 - i is zero or negative; Calendar rolls it back, so day 0 becomes the previous
			// month's last day, and the cells are added oldest first.
			CalendarBean date = getDate(year, month, 1 - i);
			date.monthFlag = -1;
			days.add(date);
		}
		
		for (int i = 0; i < monthDay; i++) {
			CalendarBean date = getDate(year, month, i + 1);
			date.monthFlag = 0;
			days.add(date);
		}
		
		return days;

	}

	public static CalendarBean getDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH) + 1;// 0-based
		int d = cal.get(Calendar.DAY_OF_MONTH);
		int w = cal.get(Calendar.DAY_OF_WEEK);
		return new CalendarBean(y, m, d, w);
	}

	/**
	 * 比较日期
	 * 
	 * @param nowDate
	 *            当前日期
	 * @param d2
	 *            传入日期
	 * @return
	 */
	public static int compareDate(CalendarBean nowDate, CalendarBean d2) {

		// Returns 1 when d2 is earlier than nowDate, -1 when later, and 0 for the same day or when
		// either is null; only year, month and day are compared.
		int result = 0;
		if (nowDate == null || d2 == null) {
			return result;
		}
		if ((d2.year > nowDate.year)) {
			result = -1;
		} else if ((d2.year < nowDate.year)) {
			result = 1;
		} else {// 如果年份相等，那么对比月份
			if (d2.month > nowDate.month) {
				result = -1;
			} else if (d2.month < nowDate.month) {
				result = 1;
			} else {// 如果月份也相等，那么对比日期
				if (d2.day > nowDate.day) {
					result = -1;
				}else if (d2.day < nowDate.day) {
					result = 1;
				} 
			}
		}
		return result;

	}

	public static CalendarBean getToday() {
		// Built once and reused until the current date changes.
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DAY_OF_MONTH);
		if (today == null || today.year != y || today.month != m || today.day != d) {
			today = new CalendarBean(y, m, d);
		}
		return today;
	}
}
