/*
 * Lists NoticeItem objects as grid cells of an icon and a title. getView reuses cells through a
 * GridViewHolder kept in the view tag, sets the title, and then asks its own ImageLoader2 for the
 * item's icon URL. A drawable returned at once is shown directly. Otherwise the activities_default
 * placeholder is shown, and a GridImageCallback holding the same holder sets the icon when the
 * loader delivers it.
 */
package com.elsavel.cm.busihall.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig.NoticeItem;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader2 imageLoader;
	private List<NoticeItem> items;
	
	public HomeGridAdapter(Context context, List<NoticeItem> items){
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoader2();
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
	
	/**
	 * iconView has package access because GridImageCallback sets it, and private titleView is
	 * reachable only inside HomeGridAdapter.
	 */
	class GridViewHolder {
		ImageView iconView;
		private TextView titleView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_logined_home_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.gridview_logined_home_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.gridview_logined_home_item_text);
			/**
			 * 给convertView设置标签，存储holder的值，以后可以直接调用
			 */
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(items.get(position).title);
		
		final String imageUrl = items.get(position).icon;
		// The callback is bound to the holder, and thus to this cell view, rather than to
		// position.
		Drawable drawable = imageLoader.loadDrawable(imageUrl, new GridImageCallback(this, holder));
		
		if(drawable != null) {
			holder.iconView.setImageDrawable(drawable);
		} else {
			// The placeholder fills the cell until an image arrives and also replaces an icon left
			// on a recycled view.
			holder.iconView.setImageResource(R.drawable.activities_default);
		}
		

		return convertView;
	}
}
