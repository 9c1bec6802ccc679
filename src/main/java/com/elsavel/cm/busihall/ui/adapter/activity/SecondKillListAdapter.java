/*
 * Shows a list of ActivityInfo sales, each row in one of four states: not started, ended, open
 * with an active button, or counting down. When a countdown ends, its clock switches the button to
 * the open label. Times are compared as yyyyMMddHHmmss numbers, with badge used as the start and
 * icon as the end. The current moment comes from the serverTime given at construction, not from
 * the device clock. Each bind attaches a SecondKillButtonListener that hands clicks on the open
 * label to the SecondKillActivity context.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.activities.ActivityInfo;
import com.elsavel.cm.busihall.ui.activities.CustomDigitalClock;
import com.sh.cm.busihall.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class SecondKillListAdapter extends BaseAdapter {
	Context context;
	List<ActivityInfo> items;
	private LayoutInflater inflater;
	/**
	 * Server time in epoch milliseconds as a decimal string. It is fixed for the adapter's life,
	 * so currentTime gives the same value on every call.
	 */
	private String serverTime;

	public SecondKillListAdapter(Context context, List<ActivityInfo> list, String serverTime) {
		this.context = context;
		this.items = list;
		this.serverTime = serverTime;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position, not the ActivityInfo.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Characters 4 to 7 are read as month and day, as laid out in yyyyMMddHHmmss, and each gets
	 * its suffix character; a string shorter than 8 characters throws.
	 */
	public String formatDate(String date) {
		return date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
	}

	/**
	 * Characters 8 to 11 become HH:mm, so the string must be at least 12 characters long.
	 */
	public String formatTime(String date) {
		return date.substring(8, 10) + ":" + date.substring(10, 12);
	}

	public long toLong(String date) {
		return Long.parseLong(date);
	}

	/**
	 * Formats serverTime in the default time zone as 14 digits and parses them back. The result
	 * can then be compared numerically with badge and icon values in the same layout, and the
	 * numeric order of such values matches time order.
	 */
	public long currentTime() {
		return toLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(toLong(serverTime))));
	} 

	/**
	 * convertView is reused, so every branch sets the visibility of both panels to clear the
	 * previous row's state.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.second_kill_list_item, null);
		}
		
		LinearLayout unproceedItems = (LinearLayout) convertView.findViewById(R.id.second_kill_items_unproceed);
		TextView unproceedDate = (TextView) convertView.findViewById(R.id.second_kill_date);
		unproceedDate.setText(formatDate(items.get(position).getBadge()));
		TextView unproceedTime = (TextView) convertView.findViewById(R.id.second_kill_time);
		unproceedTime.setText(formatTime(items.get(position).getBadge()));
		TextView unproceedState = (TextView) convertView.findViewById(R.id.second_kill_state);
		
		LinearLayout proceedItems = (LinearLayout) convertView.findViewById(R.id.second_kill_items_proceed);
		TextView activityName = (TextView) convertView.findViewById(R.id.second_kill_items_proceed_name);
		TextView itemsPart = (TextView) convertView.findViewById(R.id.second_kill_items_proceed_part);
		TextView startTime = (TextView) convertView.findViewById(R.id.second_kill_items_proceed_time);
		CustomDigitalClock clock = (CustomDigitalClock) convertView.findViewById(R.id.second_kill_items_proceed_count);
		Button buttonText = (Button) convertView.findViewById(R.id.second_kill_items_proceed_button);
		
		// Row 0 is handled on its own because the later-row logic reads the row before it.
		if (position == 0) {
			// A link of "0" or a passed end time gives the ended state. Inside the window, the
			// sale is open with no clock after the start, and before the start a countdown runs to
			// getTimestamp. At exactly the start second the row shows not started.
			if (!items.get(position).getLink().equals("0") && currentTime() <= toLong(items.get(position).getIcon())) {
				if (currentTime() > toLong(items.get(position).getBadge())) {
					unproceedItems.setVisibility(View.GONE);
					proceedItems.setVisibility(View.VISIBLE);
					buttonText.setText("秒杀");
					activityName.setText(items.get(position).getTitle());
					itemsPart.setText(items.get(position).getLink());
					startTime.setText(formatDate(items.get(position).getBadge()) + formatTime(items.get(position).getBadge()));
					clock.setVisibility(View.GONE);
				}else if (currentTime() < toLong(items.get(position).getBadge())) {
					unproceedItems.setVisibility(View.GONE);
					proceedItems.setVisibility(View.VISIBLE);
					buttonText.setText("马上开始");
					activityName.setText(items.get(position).getTitle());
					itemsPart.setText(items.get(position).getLink());
					startTime.setText(formatDate(items.get(position).getBadge()) + formatTime(items.get(position).getBadge()));
					clock.setVisibility(View.VISIBLE);
					clock.syncTime(toLong(serverTime), System.currentTimeMillis());
					clock.setEndTime(items.get(position).getTimestamp());
					clock.setClockListener(new SecondKillStartListener(this, buttonText, clock));
				}else {
					unproceedState.setText("尚未开始");
					unproceedItems.setBackgroundResource(R.color.second_kill_unstart_ffffff);
					unproceedItems.setVisibility(View.VISIBLE);
					proceedItems.setVisibility(View.GONE);
				}
			}else {
				unproceedState.setText("已抢光");
				unproceedItems.setBackgroundResource(R.color.second_kill_end_d2d2d2);
				unproceedItems.setVisibility(View.VISIBLE);
				proceedItems.setVisibility(View.GONE);
			}
		}else if (!items.get(position).getLink().equals("0") && currentTime() <= toLong(items.get(position).getIcon())) {
			if (currentTime() > toLong(items.get(position).getBadge()) && currentTime() < toLong(items.get(position).getIcon())) {
				unproceedItems.setVisibility(View.GONE);
				proceedItems.setVisibility(View.VISIBLE);
				buttonText.setText("秒杀");
				activityName.setText(items.get(position).getTitle());
				itemsPart.setText(items.get(position).getLink());
				startTime.setText(formatDate(items.get(position).getBadge()) + formatTime(items.get(position).getBadge()));
				clock.setVisibility(View.GONE);
			}else if (!items.get(position - 1).getLink().equals("0") 
					&& (currentTime() <= toLong(items.get(position - 1).getIcon()) || currentTime() >= toLong(items.get(position).getBadge()))) {
				if (items.get(position - 1).getLink().equals("0") && currentTime() > toLong(items.get(position - 1).getBadge()) 
						&& currentTime() < toLong(items.get(position - 1).getIcon())) {
					unproceedState.setText("尚未开始");
					unproceedItems.setBackgroundResource(R.color.second_kill_unstart_ffffff);
					unproceedItems.setVisibility(View.VISIBLE);
					proceedItems.setVisibility(View.GONE);
				}else {
					unproceedState.setText("尚未开始");
					unproceedItems.setBackgroundResource(R.color.second_kill_unstart_ffffff);
					unproceedItems.setVisibility(View.VISIBLE);
					proceedItems.setVisibility(View.GONE);
				}
			}else {
				unproceedItems.setVisibility(View.GONE);
				proceedItems.setVisibility(View.VISIBLE);
				buttonText.setText("马上开始");
				activityName.setText(items.get(position).getTitle());
				itemsPart.setText(items.get(position).getLink());
				startTime.setText(formatDate(items.get(position).getBadge()) + formatTime(items.get(position).getBadge()));
				clock.setVisibility(View.VISIBLE);
				clock.syncTime(toLong(serverTime), System.currentTimeMillis());
				clock.setEndTime(items.get(position).getTimestamp());
				clock.setClockListener(new SecondKillNextListener(this, buttonText, clock));
			}
		}else {
			unproceedState.setText("已抢光");
			unproceedItems.setBackgroundResource(R.color.second_kill_end_d2d2d2);
			unproceedItems.setVisibility(View.VISIBLE);
			proceedItems.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, replacing the one from the row's previous position.
		buttonText.setOnClickListener(new SecondKillButtonListener(this, buttonText, position));
		return convertView;
	}
}
