/*
 * Handles a day picked in the activity's CalendarDialog for one of four date fields, chosen by
 * viewId. There are two pairs: tv_startTime with tv_endTime, and tv_date1 with tv_date2. A pick
 * that would put the start day after the end day is rejected with a toast. Otherwise the field
 * text is updated, paging and the row list are reset, startDate and endDate are rebuilt from both
 * displayed fields, and loadDetail is called with an empty first argument.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.widget.CalendarDialog;
import com.elsavel.cm.busihall.util.DateUtils2;
import com.sh.cm.busihall.R;

class ChargeDetailDateSetListener implements CalendarDialog.DateSelectListener {

	private final ChargeDetailActivity activity;
	private final int viewId;

	ChargeDetailDateSetListener(ChargeDetailActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
		String yearStr = String.valueOf(year);
		String monthStr = String.valueOf(month);
		String dayStr = String.valueOf(day);
		if(!TextUtils.isEmpty(monthStr) && !TextUtils.isEmpty(dayStr)) {
			// Only day-of-month numbers are compared, so the month in either field is not read
			// here. For example, picking day 20 when the end field parses to 15 shows the toast
			// and returns.
			if (viewId == R.id.tv_startTime) {
				if (day > DateUtils2.parseDayOfMonth(activity.endTimeText.getText()
						.toString())) {
					MessageUtil.showToast(activity.getApplicationContext(),
							"【结束时间】需大于【开始时间】，请重新选择~",
							2);
					// Returning early skips the dismiss at the end, so the picker stays open for
					// another choice.
					return;
				}
				// Writes the field in the format month + 月 + day + 日, so month 3 and day 5 give
				// "3月5日".
				activity.startTimeText.setText(month + "月" + day + "日");
				// Paging restarts at page 1 and the old rows are cleared. Notifying the adapter
				// empties the list on screen before the new load fills it.
				activity.page = 1;
				activity.rows.clear();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				// Both dates are rebuilt from the displayed texts and not from the picked values,
				// so the picker's year is applied to both ends of the range.
				activity.startDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.startTimeText
						.getText().toString().trim()));
				activity.endDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.endTimeText.getText()
						.toString().trim()));
				// isSearching is set only in the start/end pair; the date1/date2 branches leave it
				// unchanged.
				activity.isSearching = true;
				activity.loadDetail("", activity.startDate, activity.endDate);
			} else if (viewId == R.id.tv_endTime) {
				if (day < DateUtils2.parseDayOfMonth(activity.startTimeText.getText()
						.toString())) {
					MessageUtil.showToast(activity.getApplicationContext(),
							"【结束时间】需大于【开始时间】，请重新选择~",
							2);
					return;
				}
				activity.endTimeText.setText(month + "月" + day + "日");
				activity.page = 1;
				activity.rows.clear();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.startDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.startTimeText
						.getText().toString().trim()));
				activity.endDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.endTimeText.getText()
						.toString().trim()));
				activity.isSearching = true;
				activity.loadDetail("", activity.startDate, activity.endDate);
			} else if (viewId == R.id.tv_date1) {
				if (day > DateUtils2.parseDayOfMonth(activity.date2Text.getText()
						.toString())) {
					MessageUtil.showToast(activity.getApplicationContext(),
							"【结束时间】需大于【开始时间】，请重新选择~",
							2);
					return;
				}
				activity.date1Text.setText(month + "月" + day + "日");
				activity.page = 1;
				activity.rows.clear();
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.startDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.date1Text.getText()
						.toString().trim()));
				activity.endDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.date2Text.getText()
						.toString().trim()));
				activity.loadDetail("", activity.startDate, activity.endDate);
			} else if (viewId == R.id.tv_date2) {
				if (day < DateUtils2.parseDayOfMonth(activity.date1Text.getText()
						.toString())) {
					MessageUtil.showToast(activity.getApplicationContext(),
							"【结束时间】需大于【开始时间】，请重新选择~",
							2);
					return;
				}
				activity.date2Text.setText(month + "月" + day + "日");
				activity.page = 1;
				activity.rows.clear();
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				activity.startDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.date1Text.getText()
						.toString().trim()));
				activity.endDate = DateUtils2.toDashedDate(year
						+ DateUtils2.shortenDate(activity.date2Text.getText()
						.toString().trim()));
				activity.loadDetail("", activity.startDate, activity.endDate);
			}
			// Any viewId that matches none of the four branches still reaches this dismiss, with
			// no field changed.
			activity.datePickerDialog.dismiss();
		}
	}

}
