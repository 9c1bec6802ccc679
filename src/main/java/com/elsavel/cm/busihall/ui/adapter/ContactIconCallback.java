/*
 * Delivers an asynchronously loaded avatar to a contact row only if no newer load has since
 * started for the same ImageView. A static synchronized WeakHashMap, keyed by view, records the
 * latest callback for each view, and each construction overwrites that entry, so a recycled row
 * ignores results meant for its earlier position.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.elsavel.cm.busihall.util.ImageLoader2;

class ContactIconCallback implements ImageLoader2.ImageLoadCallback {
	final ContactIndexAdapter adapter;
	private final ContactIndexAdapter.ContactViewHolder holder;
	private static final Map<Object, WeakReference<ContactIconCallback>> LATEST =
			Collections.synchronizedMap(new WeakHashMap<Object, WeakReference<ContactIconCallback>>());
	
	ContactIconCallback(ContactIndexAdapter contactIndexAdapter, ContactIndexAdapter.ContactViewHolder holder) {
		this.adapter=contactIndexAdapter;
		this.holder=holder;
		LATEST.put(holder.avatarView, new WeakReference<ContactIconCallback>(this));
	}

	@Override
	public void onImageLoaded(Drawable d, String url) {
		WeakReference<ContactIconCallback> ref = LATEST.get(holder.avatarView);
		// A stale callback returns without touching the view, so an older image cannot replace the
		// one requested last.
		if (ref == null || ref.get() != this) {
			return;
		}
		holder.avatarView.setImageDrawable(d);
	}

}
