/*
 * Receives a finished image load and puts the drawable into the ImageView it was created for; the
 * URL argument is ignored.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class ImageLoadCallbackImpl implements ImageLoader2.ImageLoadCallback {
	private final ImageView imageView;
	final AdvertisementAdapter adapter;

	ImageLoadCallbackImpl(AdvertisementAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		imageView.setImageDrawable(drawable);
	} 
}
