/*
 * Takes a loaded icon for one exchange row, puts it into that row's holder, and asks the adapter
 * to redraw the list.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

/**
 * 
 * 有礼兑换列表图标加载完成的回调
 * 
 */
class ExchangeImageCallback implements ImageLoader2.ImageLoadCallback {

	private final ServicePointExchangeAdapter.ExchangeViewHolder holder;
	final ServicePointExchangeAdapter adapter;

	ExchangeImageCallback(ServicePointExchangeAdapter adapter,
			ServicePointExchangeAdapter.ExchangeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Drawable bitmap, String uri) {
		this.holder.iconView.setImageDrawable(bitmap);
		// notifyDataSetChanged makes the list call getView again, and getView asks the loader for
		// the icon once more.
		this.adapter.notifyDataSetChanged();
	}

}
