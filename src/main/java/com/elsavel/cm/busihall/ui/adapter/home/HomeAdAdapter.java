/*
 * Lists BannerItem objects as rows of a title and an image. getView reuses rows through an
 * AdViewHolder kept in the view tag, sets the title, and then asks its own ImageLoader2 for the
 * item's icon URL. If the loader returns a drawable at once, that drawable is shown. Otherwise the
 * gallery_default placeholder is shown, and an AdImageCallback bound to the same holder sets the
 * image when the loader reports it.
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

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig.BannerItem;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;

public class HomeAdAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader2 imageLoader;
	private List<BannerItem> items;
	
	public HomeAdAdapter(Context context, List<BannerItem> items){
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
	 * Caches a row's two views, and AdImageCallback writes the loaded image into imageView.
	 */
	public class AdViewHolder {
		public TextView textView;
		public ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdViewHolder holder;
		if (convertView == null) {
			holder = new AdViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_bottom_ad_listview, null);
			holder.textView = (TextView) convertView.findViewById(R.id.item_home_buttom_ad_listview_txt);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_home_buttom_ad_listview_img);
			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position).title);
		
		final String imageUrl = items.get(position).icon;
		// The callback is tied to the holder, and through it to this row view, not to the
		// position.
		Drawable drawable = imageLoader.loadDrawable(imageUrl, new AdImageCallback(this, holder));
		
		if(drawable != null) {
			holder.imageView.setImageDrawable(drawable);
		} else {
			// The placeholder covers the wait for the image and also clears any image left on a
			// recycled view.
			holder.imageView.setImageResource(R.drawable.gallery_default);
		}
		

		return convertView;
	}
}
