/*
 * Receives an image loaded by ImageLoader2 and puts it into the image view of the home ad row
 * holder given at construction.
 */
package com.elsavel.cm.busihall.ui.adapter.home;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class AdImageCallback implements ImageLoader2.ImageLoadCallback {
	final HomeAdAdapter adapter;
	private final HomeAdAdapter.AdViewHolder holder;
	
	AdImageCallback(HomeAdAdapter adapter, HomeAdAdapter.AdViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		holder.imageView.setImageDrawable(imageDrawable);
	}
}
