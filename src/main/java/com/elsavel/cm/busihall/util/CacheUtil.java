package com.elsavel.cm.busihall.util;

import android.content.Context;

import java.io.File;

public class CacheUtil {

	public static long getFolderSize(File file) {
		long size = 0;
		File[] children = file.listFiles();
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File child : children) {
			size += child.isDirectory() ? getFolderSize(child) : child.length();
		}
		return size;
	}

	public static void clearCache(Context context) {
		deleteChildren(context.getCacheDir());
	}

	public static void clearFiles(Context context) {
		deleteChildren(context.getFilesDir());
	}

	public static void clearData(Context context) {
		for (String name : context.databaseList()) {
			if (!name.startsWith("AoeAppInfo.db")) { // the push SDK's registration (AOEDatabaseHelper) stays
				context.deleteDatabase(name);
			}
		}
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteChildren(child);
			}
			child.delete();
		}
	}
}
