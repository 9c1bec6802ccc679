package com.elsavel.cm.busihall.util;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

class BackgroundLoadListener implements ImageLoader2.ImageLoadCallback {
	final HomeFloorRenderer renderer;
	private final LinearLayout background;

	BackgroundLoadListener(HomeFloorRenderer paramHomeFloorRenderer,
			LinearLayout paramLinearLayout) {
		renderer = paramHomeFloorRenderer;
		background = paramLinearLayout;
	}

	@Override
	public void onImageLoaded(Drawable paramDrawable,
			String paramString) {
		if (this.background != null)
			this.background.setBackgroundDrawable(paramDrawable);
	}
}
