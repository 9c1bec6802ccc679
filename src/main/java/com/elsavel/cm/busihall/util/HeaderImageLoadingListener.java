/*
 * Variant that puts the loaded bitmap into the ImageView itself and then resizes the owner's
 * refresh header; failure and cancellation change nothing.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sh.cm.busihall.R;

/**
 * An ImageLoadingListener for header images. The default image is displayed
 * during loading; once loaded, the header height of the refresh view is
 * adjusted to the image's aspect ratio.
 */
class HeaderImageLoadingListener implements ImageLoadingListener {
	HeaderImageLoadingListener(ImageLoaderHelper helper) {
		this.owner = helper;
	}
	final ImageLoaderHelper owner;

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view instanceof ImageView) {
			// Without a context or a bitmap the view keeps the default drawable set on start.
			if(owner.context != null && loadedImage != null)
			{
				((ImageView) view).setImageBitmap(loadedImage);
				// Header height keeps the image's aspect ratio at full screen width in integer
				// arithmetic: a 750x300 image on a 1080-wide screen gives 1080*300/750 = 432.
				// Multiplying before dividing avoids losing the fraction early.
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
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view instanceof ImageView) {
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view instanceof ImageView) {
			if (owner.context != null && view != null)
				((ImageView) view).setImageResource(R.drawable.activities_default);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
