/*
 * Sets a loaded drawable straight onto the ImageView given at construction; the adapter argument
 * is accepted but not kept.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class HomeCustomIconCallback implements ImageLoader2.ImageLoadCallback{

	private final ImageView imageView;
	
	HomeCustomIconCallback(HomeCustomListAdapter homeCustomListAdapter, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable d, String url) {
		imageView.setImageDrawable(d);
	}

}
