/*
 * Receives an image loaded by ImageLoader2 and puts it into the icon view of the home grid cell
 * holder given at construction.
 */
package com.elsavel.cm.busihall.ui.adapter.home;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class GridImageCallback implements ImageLoader2.ImageLoadCallback {
	final HomeGridAdapter adapter;
	private final HomeGridAdapter.GridViewHolder holder;
	
	GridImageCallback(HomeGridAdapter adapter, HomeGridAdapter.GridViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		holder.iconView.setImageDrawable(imageDrawable);
	}
}
