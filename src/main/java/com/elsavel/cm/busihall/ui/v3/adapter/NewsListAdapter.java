/*
 * Binds message entries, each a map with "title", "message", "date" and "read_status" strings, to
 * rows with a title, details, a date, a logo and a checkbox. displayMode 1 shows the logo and
 * hides the checkbox; any other value swaps them for editing. Selection is kept in the static
 * checkStates map, which all instances share and which each construction rebuilds with every
 * position false; getView draws each checkbox from it. Entries with read_status "1" get a gray
 * logo and a lighter title; all others get the normal logo and a darker title.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> items;
	private int displayMode;// 1: display, other: edit
	public static class NewsViewHolder {
		public TextView titleView;
		public TextView detailsView;
		public TextView dateView;
		public CheckBox checkBox;
		public ImageView logoView;
	}
	private static HashMap<Integer, Boolean> checkStates; // 用户保存CheckBox选择状态
	@SuppressLint("UseSparseArrays")
	public NewsListAdapter(Context context, List<Map<String, String>> items, int displayMode) {
		this.context = context;
		this.items = items;
		this.displayMode = displayMode;
		// Constructing another NewsListAdapter replaces the map that earlier instances and
		// getCheckStates callers see.
		checkStates = new HashMap<Integer, Boolean>();
		resetCheckStates();
	}
	/**
	 * Sets false for indexes 0 to size-1 and leaves any higher keys in place. Every bound position
	 * needs an entry, because getView unboxes it.
	 */
	public void resetCheckStates() {
		for (int i = 0; i < items.size(); i++)
			getCheckStates().put(i, false);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row map.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NewsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_news_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
			viewHolder.detailsView = (TextView) convertView.findViewById(R.id.news_details);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.news_date);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.news_centrea_cb);
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.news_centrea_logo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder) convertView.getTag();
		}

		if (this.displayMode == 1) {
			viewHolder.checkBox.setVisibility(android.view.View.GONE);
			viewHolder.logoView.setVisibility(android.view.View.VISIBLE);
		} else {
			viewHolder.checkBox.setVisibility(android.view.View.VISIBLE);
			viewHolder.logoView.setVisibility(android.view.View.GONE);
		}
		// 根据checkStates来设置checkbox的选中状况
		if (getCheckStates().get(position)) {
			viewHolder.checkBox.setButtonDrawable(R.drawable.account_checked);
		} else {
			viewHolder.checkBox.setButtonDrawable(R.drawable.account_check);
		}
		viewHolder.detailsView.setText(items.get(position).get("message"));
		viewHolder.titleView.setText(items.get(position).get("title"));
		viewHolder.dateView.setText(items.get(position).get("date"));
		// read_status must be present in every item, since equals is called on it. Any value other
		// than "1" counts as unread.
		if (items.get(position).get("read_status").equals("1")) {
			viewHolder.logoView.setImageResource(R.drawable.news_centrea_logo_gray);
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_888888));
		} else {
			viewHolder.logoView.setImageResource(R.drawable.news_centrea_logo);
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_333333));
		}

		// The checked state is set from the same map entry as the button drawable above, so the
		// two stay in step.
		viewHolder.checkBox.setChecked(getCheckStates().get(position));
		return convertView;
	}
	/**
	 * Static, so callers can toggle selections by position without a reference to the adapter.
	 */
	public static HashMap<Integer, Boolean> getCheckStates() {
		return checkStates;
	}
}
