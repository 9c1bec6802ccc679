/*
 * Receives finished grid image loads, places each drawable on the tile tagged with its URL, and
 * counts it toward the adapter's four-image message.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;

class GridImageCallback implements ImageLoader2.ImageLoadCallback {
    final ChoicenessGridAdapter owner;

    GridImageCallback(ChoicenessGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String str) {
        // If no tile still carries that URL, the image is dropped but is still counted below.
        ImageView imageView = (ImageView) this.owner.gridView.findViewWithTag(str);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        ChoicenessGridAdapter choicenessGridAdapter = this.owner;
        choicenessGridAdapter.loadedCount = choicenessGridAdapter.loadedCount + 1;
        // Shares loadedCount with getView, so the message fires on whichever of them makes the
        // fourth count.
        if (owner.loadedCount == 4) {
            Message message = Message.obtain();
            message.what = 434;
            owner.handler.sendMessage(message);
        }
    }

}
