/*
 * Sets a loaded icon straight onto the ImageView given at construction; the adapter argument is
 * accepted but not stored.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class SearchIconCallback implements ImageLoader2.ImageLoadCallback{

	private final ImageView imageView;
	
	SearchIconCallback(SearchListAdapter adapter,ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable d, String url) {
		imageView.setImageDrawable(d);
	}
	
}
