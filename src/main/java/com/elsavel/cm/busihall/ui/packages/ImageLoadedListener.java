package com.elsavel.cm.busihall.ui.packages;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;

class ImageLoadedListener implements ImageLoader2.ImageLoadCallback {
    final PhonePackageOpenActivity activity;

    ImageLoadedListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override // com.elsavel.cm.busihall.util.ImageLoader2.ImageLoadCallback
    public void onImageLoaded(Drawable drawable, String url) {
        // Sets full width and a height of 150 dp; a density of 2.0 gives 300 px. The margins
        // below are raw pixels and are not scaled by density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (CommonUtils.getDisplayDensity(this.activity) * 150.0f));
        layoutParams.setMargins(10, 20, 10, 0);
        this.activity.adImage.setLayoutParams(layoutParams);
        this.activity.adImage.setImageDrawable(drawable);
    }
}
