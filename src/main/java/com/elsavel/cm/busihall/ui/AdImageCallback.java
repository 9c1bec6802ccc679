/*
 * Image-load callback that puts the drawable delivered by ImageLoader2 into LunachADActivity's
 * adImage view; the image URL passed back is not read.
 */
package com.elsavel.cm.busihall.ui;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class AdImageCallback implements ImageLoader2.ImageLoadCallback {
    final LunachADActivity activity;

    AdImageCallback(LunachADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        this.activity.adImage.setImageDrawable(imageDrawable);
    }
}
