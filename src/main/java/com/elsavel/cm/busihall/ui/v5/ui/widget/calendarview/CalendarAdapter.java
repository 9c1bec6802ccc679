/*
 * Grid adapter that shows each CalendarBean as a day number, highlighting the selected day and
 * greying out cells that cannot be picked. getView restyles each recycled cell in order: the
 * selected or plain style first, then grey for previous-month cells, then grey for any date after
 * today, so later steps override the text colour.
 */
package com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private Context context;
	private List<CalendarBean> days;
	/**
	 * Day of month only, with 0 meaning none; it matches only cells with monthFlag 0, so a
	 * previous-month cell with the same number is never highlighted.
	 */
	private int selectedDay;

	public CalendarAdapter(Context context, List<CalendarBean> days) {
		this.context = context;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days == null ? 0 : days.size();
	}

	@Override
	public Object getItem(int index) {
		if (days != null && index < days.size())
			return days.get(index);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.item_calendar_gridview2, null);
			mViewHolder = new ViewHolder();
			mViewHolder.dayText = (TextView) convertView
					.findViewById(R.id.item_calendar_gridview1_tv);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.dayText.setText(days.get(position).day + "");
		if (selectedDay != 0&&selectedDay==days.get(position).day&&days.get(position).monthFlag==0) {
			mViewHolder.dayText.setBackgroundResource(R.drawable.shape_3390e8);
			mViewHolder.dayText.setTextColor(0xffffffff);
		} else {
			// A recycled cell may still carry the selected style, so both background and text
			// colour are reset here.
			mViewHolder.dayText.setBackgroundColor(0x00000000);
			mViewHolder.dayText.setTextColor(0xff333333);
		}
		
		if(days.get(position).monthFlag!=0)
			mViewHolder.dayText.setTextColor(0xffcccccc);
		
		// compareDate is negative when the cell's date falls after today.
		if(CalendarUtil.compareDate(CalendarUtil.getToday(), days.get(position))<0){
			mViewHolder.dayText.setTextColor(0xffcccccc);
		}
		return convertView;
	}
	public static class ViewHolder {
		TextView dayText;
	}
	public void setDays(List<CalendarBean> days) {
		this.days = days;
	}
	public void setSelectedDay(int selectedDay) {
		this.selectedDay = selectedDay;
	}

}
