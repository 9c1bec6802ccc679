/*
 * Adapts a list of FloorItemBean entries to list rows. Each row shows the item's title and its
 * content2 text, with the date and check box hidden and the logo shown. A row is inflated once,
 * and its child views are cached in a ViewHolder kept as the view's tag, so a recycled row is
 * rebound without new lookups.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FloorItemBean> items;
	
	public NewsAdapter (Context context, List<FloorItemBean> items) {
		this.context = context;
		this.items = items;
		// A null list becomes an empty one, so getCount returns 0 and the other methods need no
		// null checks.
		if (this.items == null) {
			this.items = new ArrayList<FloorItemBean>();
		}
		inflater = LayoutInflater.from(context);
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
		// The id is just the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_news_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.details = (TextView) convertView.findViewById(R.id.news_details);
			holder.date = (TextView) convertView.findViewById(R.id.news_date);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.news_centrea_cb);
			holder.logo = (ImageView) convertView.findViewById(R.id.news_centrea_logo);
			// The holder is kept in the tag so the else branch can reuse these lookups when the
			// row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		holder.details.setText(items.get(position).getContent2());
		
		// Visibility is set on every bind, so a recycled row always ends in this state whatever it
		// showed before.
		holder.date.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.GONE);
		holder.logo.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView title;
		public TextView details;
		public TextView date;
		
		public CheckBox checkBox;
		public ImageView logo;
	}
}
