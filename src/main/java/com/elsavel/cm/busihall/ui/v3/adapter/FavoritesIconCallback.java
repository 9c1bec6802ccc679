package com.elsavel.cm.busihall.ui.v3.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

/**
 * Puts a loaded icon into the view holder that was bound when the load was requested, unless the
 * holder's row has since been rebound to another url.
 */
class FavoritesIconCallback implements ImageLoader2.ImageLoadCallback {
	final FavoritesAdapter adapter;
	private final FavoritesAdapter.FavoritesViewHolder holder;
	FavoritesIconCallback(FavoritesAdapter adapter, FavoritesAdapter.FavoritesViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if (imageUrl.equals(holder.icon.getTag())) {
			holder.icon.setImageDrawable(imageDrawable);
		}
	}
}
