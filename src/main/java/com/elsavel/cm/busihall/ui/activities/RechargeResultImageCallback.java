/*
 * Image-load callback for RechargeActivitiesResult. It sizes adImage to full width and a fixed
 * height, then shows the loaded drawable in it.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;

class RechargeResultImageCallback implements ImageLoader2.ImageLoadCallback {
    final RechargeActivitiesResult activity;

    RechargeResultImageCallback(RechargeActivitiesResult activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // The height is getDisplayDensity times 150, truncated by the int cast; for example, a
        // factor of 2.0 gives 300 pixels.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (CommonUtils.getDisplayDensity(this.activity) * 150.0F));
        // The margins are raw pixel values and are not scaled by the density factor.
        parms.setMargins(10, 20, 10, 0);
        this.activity.adImage.setLayoutParams(parms);
        this.activity.adImage.setImageDrawable(drawable);
    }
}
