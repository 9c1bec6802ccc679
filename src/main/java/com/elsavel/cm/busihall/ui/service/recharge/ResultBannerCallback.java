/*
 * Image-load callback that puts the loaded banner into ServiceRechargeResult's adImage and resizes
 * that view for it.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;

class ResultBannerCallback implements ImageLoader2.ImageLoadCallback{

    final ServiceRechargeResult activity;

    ResultBannerCallback(ServiceRechargeResult result) {
        activity = result;
    }

        @Override
        public void onImageLoaded(Drawable drawable, String url) {
            // The height is 150 density-independent pixels converted to pixels, for example 300 at
            // density 2.0; the margins are raw pixels and are not scaled.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (150*CommonUtils.getDisplayDensity(activity)));
            params.setMargins(10, 20, 10, 0);
            activity.adImage.setLayoutParams(params);
            activity.adImage.setImageDrawable(drawable);
        }
    }
