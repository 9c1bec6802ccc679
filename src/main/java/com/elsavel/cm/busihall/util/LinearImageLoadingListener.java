/*
 * Image-loading callbacks for an ImageView inside a LinearLayout: during loading and after failure
 * the view is held at a centred, density-scaled placeholder size, and after a successful load it
 * fills the parent's width and the owner's refresh header is resized to the bitmap's aspect ratio.
 * Nothing happens unless the view is an ImageView and the owner's context is non-null.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sh.cm.busihall.R;

class LinearImageLoadingListener implements ImageLoadingListener {
	LinearImageLoadingListener(ImageLoaderHelper helper) {
		this.owner = helper;
	}

	final ImageLoaderHelper owner;

	@Override
	public void onLoadingStarted(String loadingUrl, View loadingView) {
		if (loadingView instanceof ImageView) {
			if (owner.context != null) {
				// Placeholder height is 130 times CommonUtils.getDensity, halved and truncated to
				// int: density 2.0 gives 130 px, 1.5 gives 97 px.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, (int) (130 * CommonUtils
								.getDensity(owner.context) / 2f));
				param.gravity = Gravity.CENTER;
				// Vertical margins follow the same rule on 26, so 26 px each at density 2.0.
				param.setMargins(0,
						(int) (26 * CommonUtils.getDensity(owner.context) / 2f),
						0,
						(int) (26 * CommonUtils.getDensity(owner.context) / 2f));
				if (loadingView != null && param != null) {
					// Only the start callback sets the default drawable; failure keeps the size
					// but not the image.
					loadingView.setLayoutParams(param);
					((ImageView) loadingView).setImageResource(R.drawable.activities_default);
				}
			}
		}
	}

	@Override
	public void onLoadingFailed(String loadingUrl, View loadingView,
			FailReason failReason) {
		if (loadingView instanceof ImageView) {
			if (owner.context != null) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, (int) (130 * CommonUtils
								.getDensity(owner.context) / 2f));
				param.gravity = Gravity.CENTER;
				param.setMargins(0,
						(int) (26 * CommonUtils.getDensity(owner.context) / 2f),
						0,
						(int) (26 * CommonUtils.getDensity(owner.context) / 2f));
				if (loadingView != null && param != null)
					loadingView.setLayoutParams(param);
			}
		}
	}

	@Override
	public void onLoadingComplete(String loadingUrl, View loadingView,
			Bitmap loadedBitmap) {
		if (loadingView instanceof ImageView) {
			if (owner.context != null) {
				// A null bitmap leaves the placeholder layout and the header untouched.
				if (loadedBitmap != null) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					param.gravity = Gravity.CENTER;
					loadingView.setLayoutParams(param);
					// Header height is screen width times bitmap height over bitmap width in
					// integer math: a 720-wide screen and a 600x400 bitmap give 480.
					if (owner.refreshView != null) {
						owner.refreshView
								.setImagerHeaderHeight(ScreenSize
										.getScreenWidth(owner.context)
										* loadedBitmap.getHeight()
										/ loadedBitmap.getWidth());
					}
				}
			}
		}
	}

	@Override
	public void onLoadingCancelled(String loadingUrl, View loadingView) {

	}

}
