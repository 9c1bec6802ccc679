/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.sh.cm.busihall;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.sh.cm.busihall.permission.JPUSH_MESSAGE";
		public static final String BUSIHALLNATIVE = "com.sh.cm.busihall.permission.BUSIHALLNATIVE";
	}
}
