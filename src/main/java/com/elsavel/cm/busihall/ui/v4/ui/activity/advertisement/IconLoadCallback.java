/*
 * Receives an image from ImageLoader2 and sets it as the given view's background, unless the view
 * is null.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elsavel.cm.busihall.util.ImageLoader2;

class IconLoadCallback implements ImageLoader2.ImageLoadCallback{

	private final View iconView;

	final AdvertisementActivity activity;

	IconLoadCallback(AdvertisementActivity activity,View iconView){
		this.activity=activity;
		this.iconView=iconView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (iconView!=null) {
			iconView.setBackgroundDrawable(drawable);
		}
	}
}
