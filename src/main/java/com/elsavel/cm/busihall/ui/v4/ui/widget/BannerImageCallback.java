/*
 * Image-load callback for one banner page that puts the loaded drawable into the ImageView it was
 * built with.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class BannerImageCallback implements ImageLoader2.ImageLoadCallback {

    final RollViewPager.ImagePagerAdapter holder;

    private final ImageView imageView;

    BannerImageCallback(RollViewPager.ImagePagerAdapter holder, ImageView image) {
        this.holder = holder;
        this.imageView = image;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        // A null drawable leaves the view's current image unchanged rather than clearing it.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
