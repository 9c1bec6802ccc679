/*
 * Image load callback for ImageLoader2 that sets each loaded drawable on PhonePackageActivity's
 * logoImage view.
 */
package com.elsavel.cm.busihall.ui;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class PhonePackageImageCallback implements ImageLoader2.ImageLoadCallback {
    final PhonePackageActivity activity;

    PhonePackageImageCallback(PhonePackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imgUrl) {
        activity.logoImage.setImageDrawable(drawable);
    }
}
