package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.AsyncTask;

import com.elsavel.cm.busihall.gif.GifImageView;

/**
 * Downloads the GIF off the UI thread and hands the bytes to the view.
 */
class GifDownloadTask extends AsyncTask<String, Void, byte[]> {
	private final Context context;
	private final String url;
	private final GifImageView view;

	GifDownloadTask(Context paramContext, String paramString,
			GifImageView paramGifImageView) {
		this.context = paramContext;
		this.url = paramString;
		this.view = paramGifImageView;
	}

	@Override
	protected byte[] doInBackground(String... paramArrayOfString) {
		return GifLoader.downloadGif(this.context, this.url);
	}

	@Override
	protected void onPostExecute(byte[] paramArrayOfByte) {
		// Runs on the UI thread. The bytes are null when the download failed.
		view.setBytes(paramArrayOfByte);
		view.start();
	}
}
