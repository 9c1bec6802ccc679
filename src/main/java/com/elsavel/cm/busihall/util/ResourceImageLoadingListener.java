/*
 * Shows a caller-chosen drawable resource while loading and after failure; on success puts the
 * bitmap into the ImageView and resizes the owner's refresh header to its aspect ratio at screen
 * width.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ResourceImageLoadingListener implements ImageLoadingListener {
	ResourceImageLoadingListener(ImageLoaderHelper helper, int resId) {
		this.owner = helper;
		this.resId = resId;
	}

	final ImageLoaderHelper owner;
	private final int resId;

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (view instanceof ImageView) {
			if (owner.context != null && loadedImage != null) {
				((ImageView) view).setImageBitmap(loadedImage);
				// Integer math: a 1080-wide screen and a 540x270 bitmap give 1080*270/540 = 540.
				if (owner.refreshView != null)
					owner.refreshView
							.setImagerHeaderHeight(ScreenSize
									.getScreenWidth(owner.context)
									* loadedImage.getHeight()
									/ loadedImage.getWidth());
			}
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// The cast has no type check, so any non-null view reaching the start or failure callback
		// must be an ImageView or a ClassCastException is thrown; a null view is skipped.
		if (view != null)
			((ImageView) view).setImageResource(resId);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view != null)
			((ImageView) view).setImageResource(resId);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
