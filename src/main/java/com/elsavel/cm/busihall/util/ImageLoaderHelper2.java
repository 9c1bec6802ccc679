/*
 * Loads a remote image into an ImageView with Universal Image Loader, showing one default drawable
 * while loading, for an empty URI and on failure, and handing the result to
 * ImageViewLoadingListener.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sh.cm.busihall.R;

public class ImageLoaderHelper2 {

	public static void displayImage(Context context, String url, ImageView imageView) {
		
			ImageLoader imageLoader = ImageLoader.getInstance();
			// init runs on every call, with the library's default configuration built from the
			// given context.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// Bitmaps are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
			// with no alpha; the repeated cache calls set the same flags again.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.activities_default)
					.showImageForEmptyUri(R.drawable.activities_default)
					.showImageOnFail(R.drawable.activities_default)
					.resetViewBeforeLoading()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(true)
					.cacheOnDisc(true).build();
			ImageLoadingListener listener = new ImageViewLoadingListener(imageView);
			imageLoader.displayImage(url, imageView, options, listener);
	}
}
