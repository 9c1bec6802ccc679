/*
 * Applies an asynchronously loaded drawable to a grid cell's image, but only when the cell's tag
 * still equals the address that was loaded.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

/**
 * GridView Item的ImageView加载图片的回调
 */
class GridImageCallback2 implements ImageLoader2.ImageLoadCallback {
	private final ImageView imageView;
	final GridItemAdapter adapter;

	GridImageCallback2(GridItemAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// A recycled cell carries a newer tag, so a late image for its old address is dropped.
		if (imageUrl.equals(this.imageView.getTag())) {
			this.imageView.setImageDrawable(imageDrawable);
		}
	}
}
