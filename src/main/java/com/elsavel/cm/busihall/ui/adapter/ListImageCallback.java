/*
 * Places an icon that finished loading on a view in the list that still has its URL as tag; if
 * none does, the drawable is dropped.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class ListImageCallback implements ImageLoader2.ImageLoadCallback {
    final BusinessListAdapter owner;

    ListImageCallback(BusinessListAdapter owner) {
        this.owner=owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // findViewWithTag returns the first match, so when two rows share a URL, only one of them
        // gets the image here.
        ImageView imageView = (ImageView) this.owner.listView.findViewWithTag(url);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
