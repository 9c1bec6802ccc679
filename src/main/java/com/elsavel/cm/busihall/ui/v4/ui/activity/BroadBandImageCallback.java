/*
 * Image-load callback that shows a loaded drawable in the BroadBandActivity's iconView.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class BroadBandImageCallback implements ImageLoader2.ImageLoadCallback {
    final BroadBandActivity activity;

    BroadBandImageCallback(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // A null drawable leaves the current icon untouched, and the url argument is not used.
        if (drawable != null) {
            activity.iconView.setImageDrawable(drawable);
        }
    }
}
