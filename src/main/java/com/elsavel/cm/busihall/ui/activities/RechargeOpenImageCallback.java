package com.elsavel.cm.busihall.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elsavel.cm.busihall.util.ImageLoader2;

class RechargeOpenImageCallback implements ImageLoader2.ImageLoadCallback {
    final RechargeActivitiesOpenActivity activity;

    RechargeOpenImageCallback(RechargeActivitiesOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // Shown only once a drawable arrives, set as the background; url is not used.
        this.activity.adImage.setBackgroundDrawable(drawable);
        this.activity.adImage.setVisibility(View.VISIBLE);
    }
}
