/*
 * Supplies a Gallery with an endless strip of slides, either images or text lines, built from a
 * map's keys and wrapped round by taking the position modulo the map size. init stores the data,
 * resets the selection and starts a timed message loop. In that loop onMessage presses right on
 * the gallery and re-arms itself, so the strip scrolls on its own.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.Iterator;
import java.util.Map;

class AdvertisementAdapter extends BaseAdapter implements MessageCallback {
	/**
	 * Only the keys are used, and their iteration order is the slide order.
	 */
	public Map<String, String> data;
	private int type;
	private Context context;
	private ImageLoader2 imageLoader;
	private Gallery.LayoutParams lp;
	private HandlerManager.CallbackHandler messageHandler;
	private Advertisement gallery;
	
	/**
	 * Only type 0 creates the image loader that image slides need. Removing the pending message
	 * first means repeated calls keep a single scroll loop.
	 */
	public void init(int type, Map<String, String> data, Context context,
			Advertisement gallery) {
		this.type = type;
		this.data = data;
		this.context = context;
		this.gallery = gallery;
		if (type == 0) {
			imageLoader = new ImageLoader2();
		}
		gallery.setSelection(0);
		if (messageHandler != null) {
			messageHandler.removeMessages(0);
		}
		messageHandler = HandlerManager.getInstance().getHandler(this);
		messageHandler.sendEmptyMessageDelayed(0, gallery.getAutoScrollTime());
	}

	@Override
	public int getCount() {
		// Lets the gallery scroll right with no end, while getView wraps each position back onto
		// the keys.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String getKeyAt(int position) {
		Iterator<String> iterator = data.keySet().iterator();
		int i = 0;
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (i++ == position)
				return key;
		}
		// Reached when the index is past the end, as with an empty map.
		return "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (type) {
		case 0:
			if (convertView == null)
				convertView = new ImageView(context);
			final ImageView imageView = (ImageView) convertView;

			Drawable drawable = context.getApplicationContext().getResources()
					.getDrawable(R.drawable.gallery_default);
			
			// A gallery no taller than the default picture gets a height of 3.38/9 of the screen
			// width; for example, 1080 px wide gives (int) 405.6 = 405 px.
			if (parent.getHeight() > drawable.getIntrinsicHeight()) {
				lp = new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT,
						Gallery.LayoutParams.FILL_PARENT);
			} else {
				lp = new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT,
						(int) (3.38*CommonUtils.getScreenWidth(context) / 9));
			}
			
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.drawable.gallery_default);
			// With 3 keys, position 7 gives index 1; an empty map uses modulo 1, which gives index
			// 0 and an empty key.
			String url = getKeyAt(position % (data.size() == 0 ? 1 : data.size()));
			drawable = imageLoader.loadDrawable(url, new ImageLoadCallbackImpl(this, imageView));
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageResource(R.drawable.gallery_default);
			}
			return convertView;
		case 1:
			// Styling happens only when the view is created, so recycled views keep the styling
			// they already have.
			if (convertView == null){
				convertView = new TextView(context);
				final TextView textView = (TextView) convertView;
				textView.setPadding(2, 2, 2, 2);
				textView.setTextSize(16f);
				textView.setTextColor(Color.GRAY);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			lp = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			gallery.requestLayout();
			String key = getKeyAt(position
					% (data.size() == 0 ? 1 : data.size()));
			((TextView) convertView).setText(key);
			return convertView;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public void onMessage(Message msg) {
		// Every message, whatever its what, advances one slide and schedules the next one after
		// getAutoScrollTime.
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		messageHandler.sendEmptyMessageDelayed(0, gallery.getAutoScrollTime());
	}
}
