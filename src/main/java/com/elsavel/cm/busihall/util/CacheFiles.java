package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elsavel.cm.busihall.ElsaVelApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files cached by name (e.g. MD5(url) + ".gif") in the application's cache folder.
 */
public class CacheFiles {

	public static File getFile(String fileName) {
		File dir = ElsaVelApplication.getInstance().getCacheDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	public static File getCacheFile(String fileName) {
		return getFile(fileName);
	}

	public static Bitmap getResourceBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
