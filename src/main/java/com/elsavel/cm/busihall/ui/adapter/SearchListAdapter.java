/*
 * Shows search results, each a map read by the keys title, intro, id, path and icon, in recycled
 * rows whose views are cached in a SearchViewHolder. The first and last rows get dedicated top and
 * bottom background drawables, and middle rows get back the original background saved when the row
 * was inflated. Icons load through ImageLoader2, with the launcher icon as placeholder. The
 * adapter registers itself as the click listener of every row layout.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果展示适配器
 */
public class SearchListAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {

	private List<? extends Map<String, ?>> items;
	private LayoutInflater inflater;
	
	private ImageLoader2 imageLoader;

	public SearchListAdapter(Context context, List<? extends Map<String, ?>> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader2();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the map, so callers that need the data must index
		// items.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SearchViewHolder();
			convertView = inflater.inflate(R.layout.search_list_item, null);
			viewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rs_ll_item);
			// Saved once per inflated row, so a recycled middle row can get its original
			// background back after serving as the first or last row.
			viewHolder.itemBackground = viewHolder.itemLayout.getBackground();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textview_01);
			viewHolder.introView = (TextView) convertView
					.findViewById(R.id.textview_02);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_search_icon);
			viewHolder.idView = (TextView) convertView
					.findViewById(R.id.textview_id);
			viewHolder.pathView = (TextView) convertView
					.findViewById(R.id.textview_path);

			convertView.setTag(viewHolder);
			convertView.setId(position);
		} else {
			viewHolder = (SearchViewHolder) convertView.getTag();
		}
		
		// Example: with 5 results, row 0 uses list_sele_up, row 4 uses list_sele_down and rows 1
		// to 3 use the saved background. With a single result only the up drawable applies, since
		// position 0 is tested first.
		if(position==0){
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_sele_up);
		}else if(position == (getCount()-1)){
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_sele_down);
		}else{
			viewHolder.itemLayout.setBackgroundDrawable(viewHolder.itemBackground);
		}
		viewHolder.itemLayout.setOnClickListener(this);
		// Each map must hold non-null title, intro, id, path and icon values, because toString on
		// a missing key throws NullPointerException.
		viewHolder.titleView.setText(items.get(position).get("title").toString());
		viewHolder.introView.setText(items.get(position).get("intro").toString());
		viewHolder.idView.setText(items.get(position).get("id").toString());
		viewHolder.pathView.setText(items.get(position).get("path").toString());
		final ImageView iconView = viewHolder.iconView;
		
		Drawable drawable = imageLoader.loadDrawable(items.get(position).get("icon").toString(), new SearchIconCallback(this, iconView));
		// A non-null return is shown immediately; otherwise ic_launcher stays until the callback
		// sets the loaded icon.
		if (drawable != null) {
			iconView.setImageDrawable(drawable);
		} else {
			iconView.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

	
	
	public class SearchViewHolder {
		public RelativeLayout itemLayout;
		public Drawable itemBackground;
		public TextView titleView;
		public TextView introView;
		public ImageView iconView;
		public TextView idView;
		public TextView pathView;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rs_ll_item:
			TextView id = (TextView) v.findViewById(R.id.textview_id);
			TextView path = (TextView) v.findViewById(R.id.textview_path);
			break;

		}

	}
}
