package com.chinamobile.contacts.sdk.utils;

import android.content.Context;

/**
 * Keeps the application context for the SDK parts that run without one of their own.
 */
public final class ContactSdkInitializer {
	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return appContext;
	}
}
