/*
 * Handles a tap on a calendar grid cell: every tap is first forwarded to the listener's
 * onItemClick, and a tap on a current-month day not after today also reports that date through
 * onDateSelected and moves the grid's highlight to it.
 */
package com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview;

import android.view.View;
import android.widget.AdapterView;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final CustomSingleCalender1 calendar;

	CalendarItemClickListener(CustomSingleCalender1 calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(calendar.listener!=null)
			calendar.listener.onItemClick(parent, view, position, id);
		if(CalendarUtil.compareDate(CalendarUtil.getToday(), calendar.days.get(position))>=0&&calendar.days.get(position).monthFlag==0){
			if(calendar.listener!=null)
				calendar.listener.onDateSelected(calendar.days.get(position).year,
						calendar.days.get(position).month,
						calendar.days.get(position).day);
			calendar.adapter.setSelectedDay(calendar.days.get(position).day);
			calendar.adapter.notifyDataSetChanged();
		}
	}
}
