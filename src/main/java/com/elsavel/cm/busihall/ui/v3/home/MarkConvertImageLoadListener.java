/*
 * Image load callback that puts the loaded drawable into the activity's moreIcon view. The url
 * argument is ignored, so every load reported to this listener lands in moreIcon.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class MarkConvertImageLoadListener implements ImageLoader2.ImageLoadCallback
{
    final SerivceMarkConvertActivity activity;

    MarkConvertImageLoadListener(SerivceMarkConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url)
    {
        activity.moreIcon.setImageDrawable(drawable);
    }
}
