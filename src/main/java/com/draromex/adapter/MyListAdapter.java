/*
 * Builds row data from the first two columns of each row of strings. It also keeps per-position
 * selection flags and parameter rows in static maps shared across instances. Each new instance
 * replaces both static maps.
 */
package com.draromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private int count = 0;
	private ArrayList<Map<String, Object>> mydata;

	private String[][] arr;
	private String[][] params;
	public static HashMap<Integer, Boolean> isSelected;
	public static HashMap<Integer, String[]> info;

	/**
	 * c2 must not exceed the row count of strings or info, and each strings row needs two columns,
	 * or init throws.
	 */
	public MyListAdapter(Context c, int c2, String[][] strings, String[][] info) {
		mInflater = LayoutInflater.from(c);
		count = c2;
		arr = strings;
		params = info;
		init();
	}

	private void init() {
		mydata = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < count; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("toneName", arr[i][0]);
			map.put("singer", arr[i][1]);
			mydata.add(map);
		}

		// Both static maps are rebuilt here, so any earlier adapter's selections are dropped.
		// Every position starts unselected.
		isSelected = new HashMap<Integer, Boolean>();
		info = new HashMap<Integer, String[]>();
		for (int i = 0; i < count; i++) {
			isSelected.put(i, false);
			info.put(i, params[i]);
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the texts stored under the keys toneName and singer by init.
		holder.toneName.setText(mydata.get(position).get("toneName").toString());
		holder.singer.setText(mydata.get(position).get("singer").toString());
		return convertView;
	}

	public static class ViewHolder {
		public TextView toneName;
		public TextView singer;
		public CheckBox cBox;
	}
}
