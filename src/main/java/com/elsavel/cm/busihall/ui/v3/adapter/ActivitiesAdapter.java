/*
 * Binds maps of strings to rows with a title, a subtitle and an icon fetched by URL. Each map
 * needs "top", "subTitle" and "icon" entries, and a missing one throws when toString is called on
 * it. getView asks the loader for the drawable, passing a callback built from this adapter and the
 * row's holder. It shows a bundled placeholder when the loader returns null.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class ActivitiesAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> items;
	private ImageLoader2 imageLoader;

	public ActivitiesAdapter(List<Map<String, String>> items, Context context) {
		this.context = context;
		this.items = items;
		// One loader per adapter, shared by every row.
		imageLoader = new ImageLoader2();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivitiesViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ActivitiesViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.activities_item, null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.aa_tv_item_title);
			viewHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.aa_tv_item_detail);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.aa_iv_item_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ActivitiesViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(items.get(position).get("top").toString());
		viewHolder.subtitleView.setText(items.get(position).get("subTitle")
				.toString());
		final String url = items.get(position).get("icon").toString();

		// The image is set in both branches, so a recycled row never keeps the previous row's
		// picture: either the returned drawable or the placeholder replaces it.
		Drawable icon = imageLoader.loadImage(url, new ActivityImageCallback(this, viewHolder));
		if(icon!=null){
			viewHolder.icon
			.setImageDrawable(icon);
		}else{
			viewHolder.icon
			.setImageResource(R.drawable.icons);
		}
		
		return convertView;
	}

	public static class ActivitiesViewHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView subtitleView;
	}
}
