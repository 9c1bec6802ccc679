package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.AsyncDrawableLoader;

class ChannelIconCallback2 implements AsyncDrawableLoader.DrawableCallback
{

	@Override
	public void onIconLoaded(Drawable drawable, String s)
	{
		// Stores the loaded drawable and rebinds every row.
		owner.icon = drawable;
		owner.notifyDataSetChanged();
	}

	final ChannelAdapter2 owner;

	ChannelIconCallback2(ChannelAdapter2 channeladapter2)
	{
		owner = channeladapter2;
	}
}
