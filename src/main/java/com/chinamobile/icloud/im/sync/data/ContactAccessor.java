package com.chinamobile.icloud.im.sync.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.chinamobile.contacts.sdk.utils.MergerContactsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's own raw contacts (not deleted, not on a SIM account) from the contacts
 * provider.
 */
public class ContactAccessor {
	/** Account types of SIM cards, whose contacts stay out of backup and merging. */
	private static final String[] SIM_ACCOUNT_TYPES = {"com.android.contacts.sim", "vnd.sec.contact.sim",
			"com.anddroid.contacts.sim", "com.sonyericsson.adncontacts", "sim"};
	private static final ContactAccessor instance = new ContactAccessor();

	public static ContactAccessor getInstance() {
		return instance;
	}

	public static String[] getSimSelectionArgs() {
		return SIM_ACCOUNT_TYPES.clone();
	}

	public int getLocalContactsCount(Context ctx) {
		return getLocalRawContactIds(ctx).size();
	}

	public List<Long> getLocalRawContactIds(Context ctx) {
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = ctx.getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
				MergerContactsManager.getSelectionSIM(false, SIM_ACCOUNT_TYPES), SIM_ACCOUNT_TYPES, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}
			cursor.close();
		}
		return ids;
	}
}
