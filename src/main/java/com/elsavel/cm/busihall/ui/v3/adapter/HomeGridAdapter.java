/*
 * Fills one grid cell per label with the label text and an icon drawable. The count comes from
 * labels, and iconIds is read at the same position, so it needs at least as many entries. For
 * example, 8 labels with 6 ids throws at position 6.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> labels;
	private int[] iconIds;

	public HomeGridAdapter(Context context, List<String> labels, int[] ids) {
		this.context = context;
		this.iconIds = ids;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the label string for the cell.
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			HomeGridViewHolder viewHolder = new HomeGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_logined_home_item, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.gridview_logined_home_item_icon);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.gridview_logined_home_item_text);
			convertView.setTag(viewHolder);
		} else {
			HomeGridViewHolder viewHolder = (HomeGridViewHolder) convertView
					.getTag();
		}
		HomeGridViewHolder viewHolder = (HomeGridViewHolder) convertView
				.getTag();
		viewHolder.label.setText(labels.get(position));
		// The drawable is set as the view's background, which fills the view's bounds, not as its
		// image content.
		viewHolder.icon.setBackgroundResource(iconIds[position]);

		return convertView;
	}

	public static class HomeGridViewHolder {
		public ImageView icon;
		public TextView label;
	}

}
