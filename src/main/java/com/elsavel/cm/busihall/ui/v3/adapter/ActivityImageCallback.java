package com.elsavel.cm.busihall.ui.v3.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

/**
 * Sets the loaded image on the holder it was created with.
 */
class ActivityImageCallback implements ImageLoader2.ImageLoadCallback {

	ActivityImageCallback(
			ActivitiesAdapter activitiesAdapter,
			ActivitiesAdapter.ActivitiesViewHolder viewHolder) {
		adapter = activitiesAdapter;
		holder = viewHolder;
	}

	final ActivitiesAdapter adapter;
	private final ActivitiesAdapter.ActivitiesViewHolder holder;

	@Override
	public void onImageLoaded(Drawable d, String url) {
		// Writes to the holder captured when the load started, whichever row that view now shows.
		holder.icon.setImageDrawable(d);
	}

}
