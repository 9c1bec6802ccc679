/*
 * Reads the custom ringtone column of one raw contact and returns it parsed as a Uri. It returns
 * null if the row is missing or has no ringtone.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.RawContacts;

public class RingtoneUtils {

	public static Uri getRingtoneUri(Context context, int contactId) {
		Uri ringtoneUri = null;
		String ringtone = null;
		Cursor cursor = context.getContentResolver().query(
				RawContacts.CONTENT_URI, new String[] { RawContacts._ID,
						RawContacts.CUSTOM_RINGTONE }, "_id=?",
				new String[] { String.valueOf(contactId) }, null);
		// The id is matched against RawContacts._ID, so the argument must be a raw contact id; the
		// cursor is closed whether or not a row was found.
		if (cursor != null && cursor.moveToFirst()) {
			ringtone = cursor.getString(cursor.getColumnIndexOrThrow(
					RawContacts.CUSTOM_RINGTONE));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (ringtone != null) {
			ringtoneUri = Uri.parse(ringtone);
		}
		return ringtoneUri;
	}
}
