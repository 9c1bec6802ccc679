/*
 * Receives a drawable loaded by ImageLoader2 and shows it in the ImageView given at construction,
 * keeping a reference to the BusinessListAdapter that created it.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class DrawableCallback implements ImageLoader2.ImageLoadCallback {

	final BusinessListAdapter adapter;

	private final ImageView imageView;

	DrawableCallback(final BusinessListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable d, String url) {
		imageView.setImageDrawable(d);
	}

}
