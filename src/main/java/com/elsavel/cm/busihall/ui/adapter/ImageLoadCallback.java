/*
 * Receives a finished download from ImageLoader2 and sets the drawable on the ImageView captured
 * when ActivitiesListAdapter bound the row, replacing the default banner shown meanwhile.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

    /**
	 * @ClassName: ImageLoadCallback
	 * @Description: 图片加载完成后设置到ImageView的回调
	 */
	class ImageLoadCallback implements
			com.elsavel.cm.busihall.util.ImageLoader2.ImageLoadCallback {
		final ActivitiesListAdapter adapter;
		private final ImageView imageView;

		ImageLoadCallback(ActivitiesListAdapter adapter, ImageView iv) {
			this.adapter = adapter;
			this.imageView = iv;
		}

		@Override
		public void onImageLoaded(Drawable drawable, String url) {
			imageView.setImageDrawable(drawable);
		}
	}
