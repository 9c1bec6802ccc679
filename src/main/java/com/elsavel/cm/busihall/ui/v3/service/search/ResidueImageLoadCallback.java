/*
 * Puts a loaded image into the residue activity's flow icon view. The URL argument is ignored, so
 * every load through this callback lands on that one view.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class ResidueImageLoadCallback implements ImageLoader2.ImageLoadCallback {
    final ServicePackageResidueActivity residueActivity;

    ResidueImageLoadCallback(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        residueActivity.flowIcon.setImageDrawable(drawable);
    }
}
