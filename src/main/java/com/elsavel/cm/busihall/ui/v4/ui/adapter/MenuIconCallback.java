/*
 * Stores an icon loaded for MenuAdapter in the adapter's shared iconDrawable and redraws the list;
 * the url argument is ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class MenuIconCallback implements ImageLoader2.ImageLoadCallback{
    final MenuAdapter adapter;

    MenuIconCallback(MenuAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onImageLoaded(Drawable d, String url) {
        adapter.iconDrawable=d;
        adapter.notifyDataSetChanged();

    }
}
