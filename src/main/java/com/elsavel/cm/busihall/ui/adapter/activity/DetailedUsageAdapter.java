/*
 * Uses the same row layout as the detailed list, but fills all four text views from four parallel
 * lists: name, total, expense and percent. Rows reuse convertView through a DetailedUsageHolder
 * stored in the tag, and each bind rewrites every view and selects the name again.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class DetailedUsageAdapter extends BaseAdapter {
	public Context context;
	public List<String> names;
	public List<String> totals;
	public List<String> expenses;
	public List<String> percents;

	public DetailedUsageAdapter(Context context, List<String> names, List<String> totals, List<String> expenses, List<String> percents) {
		this.context = context;
		this.totals = totals;
		this.names = names;
		this.expenses = expenses;
		this.percents = percents;
	}

	/**
	 * totals, expenses and percents must be at least as long as names, since getView reads each of
	 * them at the same position.
	 */
	public int getCount() {
		return names.size();
	}

	/**
	 * Returns the position, so callers get an Integer rather than row data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DetailedUsageHolder holder;

		if (convertView == null) {
			holder = new DetailedUsageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.liu_liang_detailed_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.deraied_list_item_name);
			holder.totalView = (TextView) convertView.findViewById(R.id.deraied_list_item_total_capacity);
			holder.expenseView = (TextView) convertView.findViewById(R.id.deraied_list_item_expense);
			holder.percentView = (TextView) convertView.findViewById(R.id.deraied_list_item_percentage);
			convertView.setTag(holder);
		} else {
			holder = (DetailedUsageHolder) convertView.getTag();
		}
		holder.nameView.setText(names.get(position));
		// The name is selected on every bind, not only at inflation.
		holder.nameView.setSelected(true);
		holder.totalView.setText(totals.get(position));
		holder.expenseView.setText(expenses.get(position));
		holder.percentView.setText(percents.get(position));
		
		return convertView;
	}

	/**
	 * Holds the four text views, looked up once per inflated row.
	 */
	static class DetailedUsageHolder {
		public TextView nameView;
		public TextView totalView;
		public TextView expenseView;
		public TextView percentView;
	}
}
