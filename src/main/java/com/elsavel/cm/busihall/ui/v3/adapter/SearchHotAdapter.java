/*
 * Fills a grid of hot search tags from maps keyed by "aliasName". A cell whose text equals 热门搜索
 * gets a fixed color and 17sp text. Every other cell gets back the color and pixel size saved from
 * the layout when its view was first inflated, so a reused cell drops the heading style.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class SearchHotAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> items;

	public class SearchHotViewHolder {
		public TextView tagView;
		public ColorStateList defaultColors;
		public float defaultSize;
	}

	public SearchHotAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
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
		SearchHotViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchHotViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_search_hot, null);
			viewHolder.tagView = (TextView) convertView.findViewById(R.id.text_search_hot);
			viewHolder.defaultColors = viewHolder.tagView.getTextColors();
			// getTextSize returns pixels, which is why the restore passes COMPLEX_UNIT_PX; passing
			// the same number as sp would scale it a second time.
			viewHolder.defaultSize = viewHolder.tagView.getTextSize();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHotViewHolder) convertView.getTag();
		}

		// aliasName must be non-null, since toString is called on it.
		viewHolder.tagView.setText(items.get(position).get("aliasName")
				.toString());
		// This checks the text just set for this position.
		if ("热门搜索".equals(viewHolder.tagView.getText().toString())) {
			viewHolder.tagView.setTextColor(context.getResources()
					.getColor(R.color.light_gray_90c31f));
			// The one-argument setTextSize takes sp, so 17 here means, for example, 34px at
			// density 2 with the default font scale.
			viewHolder.tagView.setTextSize(17);
		} else {
			viewHolder.tagView.setTextColor(viewHolder.defaultColors);
			viewHolder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultSize);
		}
		return convertView;
	}
}
