/*
 * Single-month calendar view: a title text above a grid of day cells. setSelectedDate builds that
 * month's cells through CalendarUtil, creates the CalendarAdapter on first use or swaps its list
 * afterwards, and marks the given day; taps then go through CalendarItemClickListener, which reads
 * days, adapter and listener directly. Until setSelectedDate is called the grid has no adapter and
 * shows no cells.
 */
package com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

/**
 * Class description: 自定义view
 */
public class CustomSingleCalender1 extends LinearLayout {

	private View root;
	private TextView titleView;
	private GridView gridView;
	CalendarAdapter adapter;
	List<CalendarBean> days;
	OnDateSelectListener listener;

	/**
	 * LinearLayout has this four-argument constructor only from API 21.
	 */
	@TargetApi(21)
	public CustomSingleCalender1(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public CustomSingleCalender1(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CustomSingleCalender1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomSingleCalender1(Context context) {
		super(context);
		init();
	}

	/**
	 * Sets the title text as given; it is not tied to the month loaded into the grid.
	 */
	public void setTitleViewTime(String time){
		titleView.setText(time);
	}
	private void init() {
		root = View.inflate(getContext(),
				R.layout.view_custom_single_calendar1, this);
		titleView = (TextView) root
				.findViewById(R.id.view_custom_single_calendar1_tv_title);
		gridView = (GridView) root
				.findViewById(R.id.view_custom_single_calendar1_gridview);
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
	}

	private void loadMonth(int year, int month) {
		days = CalendarUtil.buildMonthDays(year, month);
		if (days != null) {
			if (adapter == null) {
				adapter = new CalendarAdapter(getContext(), days);
				gridView.setAdapter(adapter);
			} else {
				adapter.setDays(days);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setOnItemClickListener(OnDateSelectListener l) {
		listener = l;
	}

	public void setSelectedDate(int year, int month, int selectedDay) {
		loadMonth(year, month);
		adapter.setSelectedDay(selectedDay);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Month values passed to onDateSelected are 1-based; onItemClick receives every tap, including
	 * greyed cells, before any date check.
	 */
	public  interface OnDateSelectListener {
		/**
		 * 日期被选择后回调
		 * 
		 * @param year
		 * @param month
		 * @param day
		 */
		void onDateSelected(int year, int month, int day);

		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

}
