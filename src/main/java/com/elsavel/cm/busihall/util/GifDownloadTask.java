/*
 * Downloads a GIF on a background thread through GifLoader.downloadGif, then on the UI thread
 * hands the bytes to the GifImageView and starts it.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.AsyncTask;

import com.elsavel.cm.busihall.gif.GifImageView;

class GifDownloadTask extends AsyncTask<String, Void, byte[]> {
	private final Context context;
	private final String url;
	private final GifImageView view;

	GifDownloadTask(Context context, String url,
			GifImageView view) {
		this.context = context;
		this.url = url;
		this.view = view;
	}

	@Override
	protected byte[] doInBackground(String... urls) {
		// Uses the url from the constructor; the varargs passed to execute are not read.
		return GifLoader.downloadGif(this.context, this.url);
	}

	@Override
	protected void onPostExecute(byte[] bytes) {
		view.setBytes(bytes);
		view.start();
	}
}
