/*
 * Image-load callback that sets a loaded drawable as the background of a MaintenanceActivity's
 * backgroundView, and does nothing when that view is null.
 */
package com.elsavel.cm.busihall;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class MaintenanceBackgroundListener implements ImageLoader2.ImageLoadCallback {
	final MaintenanceActivity activity;

	MaintenanceBackgroundListener(MaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (activity.backgroundView != null) {
			activity.backgroundView.setBackgroundDrawable(drawable);
		}
	}
}
