package com.draromex;

import android.content.Context;

/**
 * Resolves a resource id by its type and name in the running application's resources.
 */
public class MResource {
	private static Context lastContext;

	public static int getIdByName(Context context, String className, String name) {
		// ShangHaiMobile resolves its ball tables through a static context that can still be null;
		// the application context of an earlier call stands in for it.
		if (context == null) {
			context = lastContext;
		} else {
			lastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
