/*
 * Lists name and expense pairs from two parallel lists in a two-column row, reusing rows through a
 * NameExpenseHolder kept in the view's tag.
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

public class NameExpenseAdapter extends BaseAdapter {
	public Context context;
	public List<String> names;
	public List<String> expenses;

	public NameExpenseAdapter(Context context, List<String> names, List<String> expenses) {
		this.context = context;
		this.names = names;
		this.expenses = expenses;
	}

	public int getCount() {
		// expenses must be at least as long as names, because the count follows names alone.
		return names.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the name.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NameExpenseHolder holder;

		if (convertView == null) {
			holder = new NameExpenseHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.liu_liang_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
			// Selected once when the row is inflated; recycled rows keep that state.
			holder.nameView.setSelected(true);
			holder.expenseView = (TextView) convertView.findViewById(R.id.list_item_expense);
			convertView.setTag(holder);
		} else {
			holder = (NameExpenseHolder) convertView.getTag();
		}

		// Both texts are rewritten on each bind, so a reused row never shows the previous entry.
		holder.nameView.setText(names.get(position));
		holder.expenseView.setText(expenses.get(position));
		
		return convertView;
	}

	static class NameExpenseHolder {
		public TextView nameView;
		public TextView expenseView;
	}
}
