/*
 * Stores a loaded icon in the adapter's shared drawable field, then calls notifyDataSetChanged so
 * the grid rebinds its cells.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class HomeGridIconCallback implements ImageLoader2.ImageLoadCallback{

	final HomeGridAdapter adapter;
	
	HomeGridIconCallback(HomeGridAdapter homeGridAdapter) {
		adapter=homeGridAdapter;
	}

	@Override
	public void onImageLoaded(Drawable d, String url) {
		adapter.drawable = d;
		adapter.notifyDataSetChanged();
	}

}
