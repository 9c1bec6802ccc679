package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.WeakHashMap;

import com.elsavel.cm.busihall.util.AsyncImageLoader;

class ServiceIconCallback implements AsyncImageLoader.ImageCallback
{
    ServiceIconCallback(ServiceGridAdapter owner, ServiceGridAdapter.ServiceGridViewHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
        synchronized(LATEST)
        {
            LATEST.put(holder, token);
        }
    }

    @Override
    public void imageLoaded(Drawable drawable, String s)
    {
        // A null result is ignored, so the default image set in getView stays.
        // A result for a request that the cell no longer shows is ignored too.
        synchronized(LATEST)
        {
            if(LATEST.get(holder) != token)
                return;
        }
        if(drawable != null)
            holder.icon.setImageDrawable(drawable);
    }

    final ServiceGridAdapter owner;
    private final ServiceGridAdapter.ServiceGridViewHolder holder;
    private final Object token = new Object();
    private static final Map<ServiceGridAdapter.ServiceGridViewHolder, Object> LATEST = new WeakHashMap<ServiceGridAdapter.ServiceGridViewHolder, Object>();

}
