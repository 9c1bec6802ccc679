/*
 * Receives an icon loaded for ChannelAdapter, stores it in the adapter's shared iconDrawable and
 * redraws the grid; the url argument is not used.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class ChannelIconCallback implements ImageLoader2.ImageLoadCallback{
    final ChannelAdapter adapter;

    ChannelIconCallback(ChannelAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onImageLoaded(Drawable d, String url) {
        adapter.iconDrawable=d;
        adapter.notifyDataSetChanged();

    }
}
