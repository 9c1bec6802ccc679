/*
 * Image load callback that places the loaded drawable in the activity's moreIcon; the link
 * argument is ignored, so every load through it targets that one view.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class MarkConvertImageCallback implements ImageLoader2.ImageLoadCallback {
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertImageCallback(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onImageLoaded(Drawable drawable, String link) {
		activity.moreIcon.setImageDrawable(drawable);
	}
}
