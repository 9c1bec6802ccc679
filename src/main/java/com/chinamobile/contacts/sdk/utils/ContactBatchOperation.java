/*
 * Collects ContentProviderOperation objects through addOperation and sends them together to the
 * contacts provider in executeBatch, which returns the result URIs and then empties the queue so
 * the same instance can build the next batch.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ContactBatchOperation {

	private final String tag;
	private final ContentResolver resolver;
	private final ArrayList<ContentProviderOperation> operations;

	public ContactBatchOperation(Context contextForTAccessor,
			ContentResolver resolver) {

		this.tag = "BatchOperation";
		this.resolver = resolver;
		operations = new ArrayList<ContentProviderOperation>();
	}

	public int getOperationCount() {
		return operations.size();
	}

	public void addOperation(ContentProviderOperation operation) {
		operations.add(operation);
	}

	public List<Uri> executeBatch() {
		List<Uri> contactUris = new ArrayList<Uri>();
		// An empty queue returns an empty list without calling the provider.
		if (operations.size() == 0) {
			return contactUris;
		}
		ContentProviderResult[] results = null;
		try {
			results = resolver.applyBatch(ContactsContract.AUTHORITY,
					operations);

			if (results != null && results.length > 0) {
				for (int i = 0; i < results.length; i++) {
					// Results line up one-to-one with the queued operations, and uri is null for
					// update or delete results, so the list can hold nulls.
					contactUris.add(results[i].uri);
				}
			}
		} catch (final OperationApplicationException e1) {
			// On either caught failure the list stays empty, because it is filled only after
			// applyBatch returns.
			Log.e(tag, "storing contact data failed", e1);
		} catch (final RemoteException e2) {
			Log.e(tag, "storing contact data failed", e2);
		}

		// The queue is cleared after success and after both caught failures, but not if another
		// exception escapes applyBatch.
		operations.clear();
		return contactUris;
	}

}
