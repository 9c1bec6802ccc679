/*
 * Image-load callback that puts each loaded drawable into the selection activity's assistant icon
 * view; the image URL argument is not used.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class BannerImageHandler implements ImageLoader2.ImageLoadCallback
{

    final ServiceBusinessGrade4GSelectionActivity activity;

    BannerImageHandler(ServiceBusinessGrade4GSelectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl)
    {
        activity.assistantIcon.setImageDrawable(drawable);
    }
}
