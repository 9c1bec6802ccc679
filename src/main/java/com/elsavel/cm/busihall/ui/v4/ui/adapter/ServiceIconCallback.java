package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.AsyncImageLoader;

class ServiceIconCallback implements AsyncImageLoader.ImageCallback
{
    ServiceIconCallback(ServiceGridAdapter servicegridadapter, ServiceGridAdapter.ServiceGridViewHolder servicegridviewholder)
    {
        owner = servicegridadapter;
        holder = servicegridviewholder;
    }

    @Override
    public void imageLoaded(Drawable drawable, String s)
    {
        // A null result is ignored, so the default image set in getView stays.
        if(drawable != null)
            holder.icon.setImageDrawable(drawable);
    }

    final ServiceGridAdapter owner;
    private final ServiceGridAdapter.ServiceGridViewHolder holder;

}
