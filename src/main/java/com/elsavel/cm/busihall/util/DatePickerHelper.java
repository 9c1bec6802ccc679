/*
 * Opens a date picker for a start or end field, and holds the formats and the month-length lookup
 * that DateSetListener uses to fill both fields.
 */
package com.elsavel.cm.busihall.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerHelper {

	private DatePickerDialog dialog;
	/**
	 * Shared with DateSetListener; when parsing, the pattern's digit counts are ignored, so
	 * unpadded text such as a year followed by -3-5 is still read correctly.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
	SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
	
	/**
	 * Presets the dialog to today, or to the 1st of the current month when picking a start date;
	 * the listener gets the flag and both views.
	 */
	public void showDatePicker(Context context, TextView startView,
			TextView endView, boolean isStartDate) {
		int year;
		int monthOfYear;
		int dayOfMonth;

		Calendar calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		if (isStartDate) {
			dayOfMonth = 1;
		} else {
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		}

		dialog = new DatePickerDialog(context, new DateSetListener(this, isStartDate, context, startView, endView), year, monthOfYear, dayOfMonth);
		dialog.show();
	}

	/**
	 * 根据给定的年份和月份，返回当月的天数，能被4整除的年份2月返回29
	 */
	public String daysInMonth(String year, int month) {
		// The month is 1-based here; any value outside 1 to 12 falls to the last branch and gives
		// "30", and a non-numeric year makes Integer.parseInt throw NumberFormatException.
		String result = "11";
		int y = Integer.parseInt(year);

		if (y % 4 == 0) {
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				result = "31";
			} else if (month == 2) {
				result = "29";
			} else {
				result = "30";
			}
		} else {
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				result = "31";
			} else if (month == 2) {
				result = "28";
			} else {
				result = "30";
			}
		}

		return result;
	}
	
}
