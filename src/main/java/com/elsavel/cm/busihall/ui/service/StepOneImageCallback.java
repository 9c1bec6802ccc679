/*
 * Puts a loaded drawable into the activity's icon view and ignores the URL argument. When
 * iconImage is null the update is skipped instead of throwing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class StepOneImageCallback implements ImageLoader2.ImageLoadCallback {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneImageCallback(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrlAddress) {
        if (activity.iconImage != null) {
            activity.iconImage.setImageDrawable(drawable);
        }
    }
}
