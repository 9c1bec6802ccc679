/*
 * Lets the user pick the start or end of a date range with a DatePickerDialog and writes the
 * clamped result into two TextViews as yyyy-MM-dd text. A picked start is held between seven
 * months ago and today, and the end is filled with that month's last day, capped at today. A
 * picked end is held between the shown start and today. getDay supplies month lengths, and the
 * constructor's three formatters are reused by every callback.
 */
package com.elsavel.cm.busihall.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.RiToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UpdateTime {
	
	private SimpleDateFormat sdf = null;
	private SimpleDateFormat sdf1 = null;
	private SimpleDateFormat sdf2 = null;
	private DatePickerDialog pickerDialog = null;
	
	public UpdateTime() {
		super();
		sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		sdf1 = new SimpleDateFormat("yyyy",Locale.CHINA);
		sdf2 = new SimpleDateFormat("MM",Locale.CHINA);
	}


	public void updateTimeUtil(final Context context,
			final TextView startView,
			final TextView endView,
			final boolean isStart) {
		
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		// A start picker opens on the first of the current month, and an end picker opens on
		// today.
		int day = 1;
		if(!isStart) {
			day = cal.get(Calendar.DAY_OF_MONTH);
		}
		pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// The picker's month is zero-based, so index 2 becomes month 3. Single-digit
				// months and days still parse against yyyy-MM-dd.
				String date = year + "-" + (monthOfYear + 1 ) + "-" + dayOfMonth;
				Date settedDate = null;
				try {
					settedDate = sdf.parse(date);
				} catch (ParseException e) {
					// An unparsable date falls back to the current moment.
					settedDate = Calendar.getInstance().getTime();
				}
				Calendar currentCal = Calendar.getInstance();
				if(isStart) {
					Calendar startCal = Calendar.getInstance();
					// The earliest allowed start is seven months before the current moment.
					startCal.add(Calendar.MONTH, -7);
					if(settedDate.before(startCal.getTime())) {
						RiToast.showToast(context, "起始时间过早", 2);
						// A too-early start snaps to the first of the month seven months back, and
						// the end to that month's last day. Parsing the MM text as int drops its
						// leading zero.
						startView.setText(sdf1.format(startCal.getTime()) + "-" + (Integer.parseInt(sdf2.format(startCal.getTime()).toString())) + "-" + "01");
						
						String endStr = sdf1.format(startCal.getTime()) + "-" + (Integer.parseInt(sdf2.format(startCal.getTime()).toString())) + "-" + getDay(sdf1.format(startCal.getTime()),(Integer.parseInt(sdf2.format(startCal.getTime()).toString())) );
						endView.setText(endStr);
					} else if(settedDate.after(currentCal.getTime())) {
						RiToast.showToast(context, "起始时间过晚", 2);
						startView.setText(sdf.format(currentCal.getTime()));
						endView.setText(startView.getText().toString());
					} else {
						startView.setText(sdf.format(settedDate));
						// Date.getYear counts from 1900 and getMonth from zero, so both are
						// corrected before building the last day of the chosen month.
						String endStr = settedDate.getYear() + 1900 + "-" + (settedDate.getMonth() + 1) + "-" + getDay(settedDate.getYear() + 1900 + "", settedDate.getMonth() + 1);
					    Date endDate = null;
						try {
							endDate = sdf.parse(endStr);
							
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Caps the month end at today, so choosing the current month ends the
						// range today.
						if(endDate.after(currentCal.getTime())) {
							endView.setText(sdf.format(currentCal.getTime()));
							
						} else {
							endView.setText(sdf.format(endDate));
						}
					}
				} else {
					Date startDate = null;
					try{
						// Reads the start back from its TextView. If that text does not parse,
						// startDate stays null and only the upper limit applies below.
						startDate = sdf.parse(startView.getText().toString());
					}catch (ParseException e) {
						e.printStackTrace();
					}
					if(settedDate.after(currentCal.getTime())) {
						RiToast.showToast(context, "终止时间过晚", 2);
						endView.setText(sdf.format(currentCal.getTime()));
					} else {
						if(startDate != null && settedDate.before(startDate)) {
							RiToast.showToast(context, "终止时间过早", 2);
							endView.setText(sdf.format(startDate));
						} else {
							endView.setText(sdf.format(settedDate));
						}
					}
				}
			}
		}, year, month, day);
		pickerDialog.show();
	}

	/**
	 * Returns the day count of a 1-based month as text. Every year divisible by 4 gets a 29-day
	 * February, with no century rule. Months outside 1 to 12 give 30.
	 */
	public String getDay(String year, int month) {
		int day;
		if(Integer.parseInt(year) % 4 == 0) {
			if(month == 1 || month == 3 || month == 5 || month == 7  || 
					month == 8 || month == 10 || month == 12) {
				day = 31;
				return day + "";
			} else if(month == 2){
				day = 29;
				return day + "";
			} else {
				day = 30;
				return day + "";
			}
		} else{
			if(month == 1 || month == 3 || month == 5 || month == 7  || 
					month == 8 || month == 10 || month == 12) {
				day = 31;
				return day + "";
			} else if(month == 2){
				day = 28;
				return day + "";
			} else {
				day = 30;
				return day + "";
			}
		}
	}
}
