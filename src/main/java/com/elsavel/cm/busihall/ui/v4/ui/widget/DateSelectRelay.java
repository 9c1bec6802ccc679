/*
 * Passes a date picked in CustomSingleCalender1 on to the CalendarDialog's own listener, keeping
 * the month, day, year order. When no listener is set, the selection is dropped.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview.CustomSingleCalender1;

class DateSelectRelay implements CustomSingleCalender1.OnDateSelectListener {
    final CalendarDialog listener;

    DateSelectRelay(CalendarDialog calendarDialog) {
        this.listener = calendarDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onDateSelected(int month, int day, int year) {
        if (this.listener.listener != null) {
            this.listener.listener.onDateSelected(month, day, year);
        }
    }
}
