package com.elsavel.cm.busihall.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads drawables from URLs on worker threads (DrawableLoadTask), caches them through soft references
 * and on disk (AsyncImageLoader's image folder), and reports them on the main thread.
 */
public class ImageLoader2 {
	final Map<String, SoftReference<Drawable>> cache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
	private final ExecutorService executorService = Executors.newFixedThreadPool(4);

	/** Returns the cached drawable at once, else null and calls back when the image is loaded. */
	public Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
		return fetch(url, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.obj != null) {
					callback.onImageLoaded((Drawable) message.obj, url);
				}
			}
		});
	}

	public Drawable load(String url, ImageLoadCallback callback) {
		return loadDrawable(url, callback);
	}

	public Drawable loadImage(String url, ImageLoadCallback callback) {
		return loadDrawable(url, callback);
	}

	public Drawable load(final String url, final ImageCallback callback) {
		return fetch(url, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.obj instanceof BitmapDrawable) {
					callback.imageLoaded(((BitmapDrawable) message.obj).getBitmap(), url);
				} else {
					callback.error(url);
				}
			}
		});
	}

	private Drawable fetch(String url, Handler handler) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String cacheKey = String.valueOf(url.hashCode());
		SoftReference<Drawable> reference = cache.get(cacheKey);
		Drawable drawable = reference == null ? null : reference.get();
		if (drawable == null) {
			executorService.submit(new DrawableLoadTask(this, url, cacheKey, cacheKey, handler));
		}
		return drawable;
	}

	/** Loads the image at path (from the file fileName when it is already on disk); null on failure. */
	static Drawable loadDrawable(String path, String fileName) {
		return AsyncImageLoader.loadpicFromUrl(path, fileName);
	}

	public interface ImageLoadCallback {
		void onImageLoaded(Drawable drawable, String url);
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap imageBitmap, String imageUrl);

		void error(String imageUrl);
	}
}
