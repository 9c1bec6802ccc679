/*
 * Binds one ImageView to one image load so the drawable lands on the view that asked for it.
 * loadIcon creates one of these per icon view.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class TouchIconLoadCallback implements ImageLoader2.ImageLoadCallback {
	final RechargePaymentView rechargePaymentView;
	private final ImageView anImageView;

	TouchIconLoadCallback(RechargePaymentView rechargePaymentView,
			ImageView imageView) {
		this.rechargePaymentView = rechargePaymentView;
		this.anImageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// The url argument is ignored; whatever drawable arrives is set as is.
		anImageView.setImageDrawable(drawable);
	}
}
