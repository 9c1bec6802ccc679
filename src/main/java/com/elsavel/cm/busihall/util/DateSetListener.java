/*
 * Checks a picked date and writes the start and end fields. A start date is held between the day
 * seven months back and today, and the end becomes the last day of the resulting month, no later
 * than today. An end date is held between the start field's date and today. A pick outside these
 * limits shows a toast before the fields are corrected.
 */
package com.elsavel.cm.busihall.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DatePickerHelper owner;
	private final boolean isStartDate;
	private final Context context;
	private final TextView startView;
	private final TextView endView;

	DateSetListener(DatePickerHelper owner, boolean isStartDate, Context context, TextView startView, TextView endView) {
		this.owner = owner;
		this.isStartDate = isStartDate;
		this.context = context;
		this.startView = startView;
		this.endView = endView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Date selectDateDate = null;

		// The picker's month is 0-based, so month index 2 and day 5 build "<year>-3-5", which the
		// parse reads as the 5th of March.
		String selectDate = year + "-" + String.valueOf((monthOfYear + 1))
				+ "-" + dayOfMonth;
		try {
			selectDateDate = owner.dateFormat.parse(selectDate);
		} catch (ParseException e) {
			selectDateDate = Calendar.getInstance().getTime(); 
		}
		
		Calendar c = Calendar.getInstance();
		if (isStartDate) {
			Calendar temp = Calendar.getInstance();
			// The bound keeps the current time of day, so picking the same calendar day seven
			// months back, at midnight, already counts as too early.
			temp.add(Calendar.MONTH, -7); 
			
			if (selectDateDate.before(temp.getTime())) {
				MessageUtil.showToast(context, "起始时间过早", 2);
				// When the pick is too early, the start becomes the 1st of the bound's month and
				// the end that month's last day, with the month written without a leading zero, as
				// in "-8-01" and "-8-31".
				startView.setText(owner.yearFormat.format(temp.getTime()) + "-"
						+ (Integer.parseInt(owner.monthFormat.format(temp.getTime()).toString())) + "-"
						+ "01");
				
				String endDateString = owner.yearFormat.format(temp.getTime()) + "-"
						+ (Integer.parseInt(owner.monthFormat.format(temp.getTime()).toString())) + "-"
						+ owner.daysInMonth(owner.yearFormat.format(temp.getTime()),
										Integer.parseInt(owner.monthFormat.format(temp.getTime()).toString()));
				endView.setText(endDateString);
			}
			else if (selectDateDate.after(c.getTime())) {
				MessageUtil.showToast(context, "起始时间过晚", 2);
				startView.setText(owner.dateFormat.format(c.getTime()));
				endView.setText(startView.getText().toString());
			} else {
				startView.setText(owner.dateFormat.format(selectDateDate));
				
				// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; the two
				// integers are added before the first string is appended.
				String endDateString = selectDateDate.getYear() + 1900 + "-" + (selectDateDate.getMonth()+1) + "-"
						+ owner.daysInMonth(selectDateDate.getYear()+1900+"", selectDateDate.getMonth() +1 );
				
				Date endDate = null;
				try {
					endDate = owner.dateFormat.parse(endDateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// A month end that lies after today, as happens when the current month is picked,
				// is cut back to today.
				if (endDate.after(c.getTime())) {
					endView.setText(owner.dateFormat.format(c.getTime()));
					
				}else {
					endView.setText(owner.dateFormat.format(endDate));
				}
				
			}
			
		} else {
			Date startDate = null;
			try {
				// If the start field can't be parsed, startDate stays null and only the too-late
				// check applies.
				startDate = owner.dateFormat.parse(startView.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			if (selectDateDate.after(c.getTime())) {
				MessageUtil.showToast(context, "终止时间过晚", 2);
				endView.setText(owner.dateFormat.format(c.getTime()));
			}else if (startDate != null && selectDateDate.before(startDate)) {
				MessageUtil.showToast(context, "终止时间过早", 2);
				endView.setText(owner.dateFormat.format(startDate));
			} 
			else {
				endView.setText(owner.dateFormat.format(selectDateDate));
			}
		}
	}
}
