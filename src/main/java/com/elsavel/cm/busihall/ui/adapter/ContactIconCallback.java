package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

/**
 * Sets the loaded icon on the holder's avatar view; the adapter is stored but not used here.
 */
class ContactIconCallback implements ImageLoader2.ImageLoadCallback {
	final ContactIndexAdapter adapter;
	private final ContactIndexAdapter.ContactViewHolder holder;
	
	ContactIconCallback(ContactIndexAdapter contactIndexAdapter, ContactIndexAdapter.ContactViewHolder holder) {
		this.adapter=contactIndexAdapter;
		this.holder=holder;
	}

	@Override
	public void onImageLoaded(Drawable d, String url) {
		holder.avatarView.setImageDrawable(d);
	}

}
