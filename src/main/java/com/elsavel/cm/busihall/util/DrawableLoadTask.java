package com.elsavel.cm.busihall.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

class DrawableLoadTask implements Runnable {
	/** The path of the image. */
	private final String path;
	private final String fileName;

	/** The cacheKey we use to store the image in the cache. */
	private final String cacheKey;

	/** A handler to do callbacks on the UI thread. */
	private final Handler handler;
	/**
	 * The loader that created this task. We keep it so we can access its cache.
	 */
	final ImageLoader2 loader;

	/**
	 * Constructor.
	 *
	 * @param loader
	 *            The loader that created this task.
	 * @param path
	 *            The path of the image file
	 * @param fileName
	 *            The name of the image file
	 * @param cacheKey
	 *            The cache key to use to store the image when loaded.
	 * @param handler
	 *            A handler to do callbacks on the UI thread.
	 */
	DrawableLoadTask(ImageLoader2 loader, String path,String fileName, String cacheKey,
			Handler handler) {
		this.loader = loader;
		this.path = path;
		this.fileName=fileName;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Load it.
		Drawable missingDrawable = ImageLoader2.loadDrawable(path,fileName);

		if (null != missingDrawable) {
			// Cache the image.
			loader.cache.put(cacheKey, new SoftReference<Drawable>(
					missingDrawable));

			// Post execution
			handler.sendMessage(handler.obtainMessage(0,
					missingDrawable));
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
