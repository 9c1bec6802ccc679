/*
 * Minimal listener that writes a loaded bitmap into the ImageView captured at construction and
 * prints failure causes; other callbacks keep SimpleImageLoadingListener's empty defaults.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageViewLoadingListener extends SimpleImageLoadingListener{

	private final ImageView imageView;
	ImageViewLoadingListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The captured imageView, not the view argument, receives the bitmap; a null bitmap
		// changes nothing.
		if(loadedImage != null){
			imageView.setImageBitmap(loadedImage);
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (failReason != null && failReason.getCause() != null) {
			failReason.getCause().printStackTrace();
		}
	}
}
