/*
 * Lists shake-game history records in recycled rows with three text views for time, award name and
 * rank, each taken from a field of ContentInfo. The adapter holds a reference to the caller's
 * list, not a copy, so changes to that list appear after notifyDataSetChanged. The constructor
 * also looks up the activity registered as mainActivity and keeps it.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 摇一摇 历史记录界面 适配器
 */
public class ShakeHistoryAdapter extends BaseAdapter {

	private List<ContentInfo> items;
	private LayoutInflater inflater;
	private MainFrame mainFrame;

	public ShakeHistoryAdapter(Context context, List<ContentInfo> temporary) {
		super();
		this.items = temporary;
		inflater = LayoutInflater.from(context);
		// The application context must be a ElsaVelApplication, or the cast fails. The lookup
		// gives null when nothing is registered under "mainActivity".
		mainFrame = (MainFrame) ((ElsaVelApplication) context.getApplicationContext()).getActivityMap().get("mainActivity");
	}

	/**
	 * The list must be non-null, since every count and lookup goes straight to it.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ShakeViewHolder viewHolder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			viewHolder = new ShakeViewHolder();
			convertView = inflater.inflate(R.layout.more_shake_history_item, null);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.more_shake_history_item_time);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.more_shake_history_item_name);
			viewHolder.rankView = (TextView) convertView.findViewById(R.id.more_shake_history_item_rank);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ShakeViewHolder) convertView.getTag();
		}
		// The history handler stores awardTime in title, awardName in icon and rank in url.
		viewHolder.timeView.setText(items.get(position).title);
		viewHolder.nameView.setText(items.get(position).icon);
		viewHolder.rankView.setText(items.get(position).url);
		
		return convertView;
	}

	/**
	 * Caches the three text views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private class ShakeViewHolder {
		public TextView timeView;
		public TextView nameView;
		public TextView rankView;
	}
}
