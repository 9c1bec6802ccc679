/*
 * Image-load callback for a tab menu icon. Unlike the banner callback, it also applies a null
 * drawable, which clears the icon; it skips only a null ImageView.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class TabMenuImageCallback implements ImageLoader2.ImageLoadCallback {

    final TabMenuView tabView;

    private final ImageView icon;

    TabMenuImageCallback(TabMenuView view, ImageView icon) {
        this.tabView = view;
        this.icon = icon;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        if (icon != null) {
            icon.setImageDrawable(drawable);
        }
    }
}
