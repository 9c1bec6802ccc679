/*
 * Shows exchange history from a JSON array, one row per element with date, name, used points and
 * current points. Each value is paired with a caption from labels. labels needs at least three
 * entries, used in order for the name, change and remaining-points captions. updateItems swaps the
 * array only when index is 1.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * 历史兑换
 * 
 */
public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private JSONArray items;
	private String[] labels;

	@SuppressLint("UseSparseArrays")
	public HistoryAdapter(Context context, JSONArray items, String[] labels) {
		this.context = context;
		this.items = items;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// items must be non-null, since its length is read without a check.
		return items.length();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position, not the JSON element.
		return pos;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		HistoryViewHolder historyViewHolder = null;
		if (view == null) {
			historyViewHolder = new HistoryViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_history_item, null);
			historyViewHolder.timeView = (TextView) view
					.findViewById(R.id.history_item_time);
			historyViewHolder.explainView = (TextView) view
					.findViewById(R.id.history_item_explain);
			historyViewHolder.explainContentView = (TextView) view
					.findViewById(R.id.history_item_explain_content);
			historyViewHolder.changeView = (TextView) view
					.findViewById(R.id.history_item_change);
			historyViewHolder.changeContentView = (TextView) view
					.findViewById(R.id.history_item_change_content);
			historyViewHolder.residueView = (TextView) view
					.findViewById(R.id.history_item_residue);
			historyViewHolder.residueContentView = (TextView) view
					.findViewById(R.id.history_item_residue_content);
			view.setTag(historyViewHolder);
		} else {
			historyViewHolder = (HistoryViewHolder) view.getTag();
		}
		// A missing key gives an empty string. An element that is not a JSON object makes
		// optJSONObject return null, and the chained optString then throws.
		historyViewHolder.timeView.setText(items.optJSONObject(pos).optString(
				"date"));
		historyViewHolder.explainView.setText(labels[0]);
		historyViewHolder.explainContentView.setText(items.optJSONObject(pos)
				.optString("name"));
		historyViewHolder.changeView.setText(labels[1]);
		historyViewHolder.changeContentView.setText(items.optJSONObject(pos)
				.optString("usedPoints"));
		historyViewHolder.residueView.setText(labels[2]);
		historyViewHolder.residueContentView.setText(items.optJSONObject(pos)
				.optString("currPoints"));
		return view;
	}

	/**
	 * 更新结果集
	 */
	public void updateItems(JSONArray items, int index) {
		// Only index 1 replaces the array, and any other value leaves it unchanged. Nothing here
		// calls notifyDataSetChanged, so the caller must do that to redraw.
		switch (index) {
		// 更新结果集
		case 1:
			this.items = items;
			break;
		}
	}

	public static class HistoryViewHolder {
		public TextView timeView;
		public TextView explainView;
		public TextView explainContentView;
		public TextView changeView;
		public TextView changeContentView;
		public TextView residueView;
		public TextView residueContentView;
	}

}
