/*
 * Image-load callback that sets the loaded drawable on ServiceRechargeResult's adImage and leaves
 * its layout params unchanged, unlike ResultBannerCallback.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class ResultImageCallback implements ImageLoader2.ImageLoadCallback{

    final ServiceRechargeResult activity;

    ResultImageCallback(ServiceRechargeResult result) {
        activity = result;
    }

        @Override
        public void onImageLoaded(Drawable drawable, String url) {
            activity.adImage.setImageDrawable(drawable);
        }
    }
