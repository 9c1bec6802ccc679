package com.elsavel.cm.busihall.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Puts the floor title's icon, once loaded, to the right of the title link.
 */
class TitleIconCallback implements ImageLoader2.ImageLoadCallback {
	final HomeFloorRenderer renderer;
	private final TextView detail;

	TitleIconCallback(HomeFloorRenderer renderer, TextView detail) {
		this.renderer = renderer;
		this.detail = detail;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			detail.setCompoundDrawables(null, null, drawable, null);
		}
	}
}
