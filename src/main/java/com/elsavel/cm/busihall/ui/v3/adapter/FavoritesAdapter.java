/*
 * Binds favorite entries, each a map with "collectName" and "url" values, to rows that show a
 * title, an icon and a checkbox. getView reuses row views through FavoritesViewHolder. When
 * displayMode is 1 it hides the checkbox; otherwise it draws the checkbox from the checkStates
 * map. Icons come from ImageLoader2: a drawable returned at once is shown, otherwise a
 * placeholder, and FavoritesIconCallback fills the icon later if the row still holds the same url.
 * checkStates is static, so all instances share one map, and each constructor call replaces it
 * with every position set to false.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> items;
	private int displayMode;// 1: display, other: edit
	private ImageLoader2 imageLoader;
	public static class FavoritesViewHolder {
		public ImageView icon;
		public TextView title;
		public CheckBox checkBox;
	}
	private static HashMap<Integer, Boolean> checkStates; // 用户保存CheckBox选择状态
	@SuppressLint("UseSparseArrays")
	public FavoritesAdapter(List<Map<String, Object>> items, Context context, int displayMode) {
		this.context = context;
		this.items = items;
		this.displayMode = displayMode;
		// The map is built and filled before the first getView call, because getView unboxes the
		// Boolean for each position and needs an entry for every index.
		checkStates = new HashMap<Integer, Boolean>();
		resetCheckStates();
		imageLoader = new ImageLoader2();
	}
	/**
	 * Puts false for indexes 0 to size-1. Keys above that, left from a longer earlier list, are
	 * not removed. Call it again after the list grows, so every bound position has an entry.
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
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoritesViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new FavoritesViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_favorites1, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.favorites_item_title);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.favorites_item_icon);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.favorites_item_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavoritesViewHolder) convertView.getTag();
		}

		if (this.displayMode == 1) {
			viewHolder.checkBox.setVisibility(android.view.View.GONE);
		} else {
			viewHolder.checkBox.setVisibility(android.view.View.VISIBLE);
		}
		// 根据checkStates来设置checkbox的选中状况
		if (getCheckStates().get(position)) {
			viewHolder.checkBox.setButtonDrawable(R.drawable.account_checked);
		} else {
			viewHolder.checkBox.setButtonDrawable(R.drawable.account_check);
		}
		// Every item needs non-null collectName and url values, since both are read through
		// toString.
		viewHolder.title.setText(items.get(position).get("collectName").toString());
		viewHolder.checkBox.setChecked(getCheckStates().get(position));
		
		String url = items.get(position).get("url").toString();
		// The callback sets the icon only while the row still shows this url.
		viewHolder.icon.setTag(url);
		// Each bind builds a new callback for this holder. With reuse, several callbacks can point
		// at one holder, and only the one whose url matches the icon tag sets the image.
		Drawable drawable = imageLoader.loadDrawable(url, new FavoritesIconCallback(this, viewHolder));
		if (drawable != null) {
			viewHolder.icon.setImageDrawable(drawable);
		} else {
			// The placeholder stays until the callback delivers the image.
			viewHolder.icon.setImageResource(R.drawable.icons);
		}
		return convertView;
	}
	/**
	 * Static, so other code can read or toggle selections by position without holding the adapter;
	 * the map reflects only the most recently built instance.
	 */
	public static HashMap<Integer, Boolean> getCheckStates() {
		return checkStates;
	}
}
