/*
 * Image-load callback that shows the loaded drawable in step three's adImage, resizing the view
 * before the image is set.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;

class ServicePointStep3ImageLoadCallback implements ImageLoader2.ImageLoadCallback {
    final ServicePointExchangeStep3 step3;

    ServicePointStep3ImageLoadCallback(ServicePointExchangeStep3 step3) {
        this.step3 = step3;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // The height is 150 multiplied by the display density; for example, a density of 2.0 gives
        // 300 px. The width fills the parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (150 * CommonUtils.getDisplayDensity(step3)));
        // setMargins takes raw pixels, so these margins do not scale with density the way the
        // height does.
        lp.setMargins(10, 20, 10, 0);
        step3.adImage.setLayoutParams(lp);
        step3.adImage.setImageDrawable(drawable);
    }

}
