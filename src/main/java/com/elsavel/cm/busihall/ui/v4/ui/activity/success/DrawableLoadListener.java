/*
 * Receives an image that ImageLoader2 finished loading later and sets it as the success page's ad
 * background, replacing the placeholder colour. It skips the update when the ad layout is unbound.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.success;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class DrawableLoadListener implements ImageLoader2.ImageLoadCallback {

    final SuccessActivity activity;

    DrawableLoadListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if (activity.adLayout != null) {
            activity.adLayout.setBackgroundDrawable(drawable);
        }
    }
}
