/*
 * Receives the result of an ImageLoader2 load and sets the loaded drawable as the background of
 * the LinearLayout given at construction, doing nothing when that layout is null.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

class BackgroundLoadListener implements ImageLoader2.ImageLoadCallback {
	final HomeFloorRenderer renderer;
	private final LinearLayout background;

	BackgroundLoadListener(HomeFloorRenderer renderer,
			LinearLayout background) {
		this.renderer = renderer;
		this.background = background;
	}

	@Override
	public void onImageLoaded(Drawable drawable,
			String url) {
		if (this.background != null)
			this.background.setBackgroundDrawable(drawable);
	}
}
