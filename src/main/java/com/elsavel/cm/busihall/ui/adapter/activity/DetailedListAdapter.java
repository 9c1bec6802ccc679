/*
 * Shows rows of name, total and expense text taken from three parallel string lists, with the row
 * count set by the size of names. Rows reuse convertView through a DetailedListHolder kept in the
 * view's tag, so view lookups run only when a row is first inflated.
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

public class DetailedListAdapter extends BaseAdapter {
	public Context context;
	public List<String> names;
	public List<String> totals;
	public List<String> expenses;

	public DetailedListAdapter(Context context, List<String> names, List<String> totals, List<String> expenses) {
		this.context = context;
		this.totals = totals;
		this.names = names;
		this.expenses = expenses;
	}

	/**
	 * totals and expenses must hold at least as many entries as names, or getView throws for the
	 * later positions.
	 */
	public int getCount() {
		return names.size();
	}

	/**
	 * Returns the position itself rather than any list entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DetailedListHolder holder;

		if (convertView == null) {
			holder = new DetailedListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.liu_liang_detailed_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.deraied_list_item_name);
			// Selection is set only at inflation, and a recycled row keeps it.
			holder.nameView.setSelected(true);
			holder.totalView = (TextView) convertView.findViewById(R.id.deraied_list_item_total_capacity);
			holder.expenseView = (TextView) convertView.findViewById(R.id.deraied_list_item_expense);
			holder.percentView = (TextView) convertView.findViewById(R.id.deraied_list_item_percentage);
			convertView.setTag(holder);
		} else {
			holder = (DetailedListHolder) convertView.getTag();
		}
		
		holder.nameView.setText(names.get(position));
		holder.totalView.setText(totals.get(position));
		holder.expenseView.setText(expenses.get(position));
		
		return convertView;
	}

	/**
	 * Caches the row's views so a recycled row skips findViewById.
	 */
	static class DetailedListHolder {
		public TextView nameView;
		public TextView totalView;
		public TextView expenseView;
		public TextView percentView;
	}
}
