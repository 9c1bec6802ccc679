/*
 * Image-load callback that puts the loaded drawable into the fragment's commodityImage; the url
 * argument is ignored.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.drawable.Drawable;

/**
 * 兑换确认的图片加载监听
 */
class AffirmImageLoadListener20151022 implements com.elsavel.cm.busihall.util.ImageLoader2.ImageLoadCallback {
    final ServicePointExchangeAffirm20151022 fragment;
    AffirmImageLoadListener20151022(
            ServicePointExchangeAffirm20151022 fragment) {
        this.fragment = fragment;
    }

    public void onImageLoaded(Drawable drawable, String url) {

        // If commodityImage is null, the drawable is simply dropped.
        if (fragment.commodityImage != null) {
            fragment.commodityImage.setImageDrawable(drawable);
        }
    }
}
