/*
 * Plain value for one calendar cell: year, 1-based month, day of month and Calendar day of week.
 */
package com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview;

/**
 * Class description: 自定义view
 */
public class CalendarBean {

	public int year, month, week, day;
	public int monthFlag;//是否为当月，当月设置为0,上个月为-1

	/**
	 * Leaves week at 0; in both constructors monthFlag stays 0 until the caller sets it.
	 */
	public CalendarBean(int y, int m, int d) {
		this.year = y;
		this.month = m;
		this.day = d;
	}
	public CalendarBean(int year, int month, int day, int week) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.week = week;
	}
	@Override
	public String toString() {
		return "CalendarBean [year=" + year + ", month=" + month + ", week="
				+ week + ", day=" + day + "]";
	}
}
