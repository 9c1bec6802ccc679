/*
 * Receives an asynchronously loaded icon for ChannelAdapter2, stores it in the adapter's shared
 * icon field and asks the adapter to redraw.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.AsyncImageLoader;

class ChannelIconCallback2 implements AsyncImageLoader.ImageCallback
{

	@Override
	public void imageLoaded(Drawable drawable, String s)
	{
		owner.icon = drawable;
		owner.notifyDataSetChanged();
	}

	final ChannelAdapter2 owner;

	ChannelIconCallback2(ChannelAdapter2 owner)
	{
		this.owner = owner;
	}
}
