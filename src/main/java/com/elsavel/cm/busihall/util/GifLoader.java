/*
 * Fetches GIF bytes over HTTP and plays them in a GifImageView. loadGifInto starts a
 * GifDownloadTask, whose background step calls downloadGif. That method writes the response body
 * to a cache file named by the URL's MD5 while also collecting it in memory.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;

import com.elsavel.cm.busihall.gif.GifImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GifLoader {
	public static void loadGifInto(Context context, String url,
			GifImageView view) {
		new GifDownloadTask(context, url, view)
				.execute(new String[] { url });
	}

	/**
	 * Returns null for any status other than 200 or on any exception, and the connection is
	 * disconnected in every case.
	 */
	static byte[] downloadGif(Context context, String url) {
		byte[] bytes = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(
					url).openConnection();
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			connection.setRequestMethod("GET");
			connection.connect();
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream input = connection
						.getInputStream();
				try {
				File cacheFile = CacheFiles.getFile(Md5Util.md5(url, "UTF-8")
						+ ".gif");
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				// Each chunk goes to both the cache file and the memory buffer, so the file holds
				// a copy of exactly what is returned.
				FileOutputStream fileOut = new FileOutputStream(
						cacheFile);
				try {
				byte[] chunk = new byte[1024];
				while (true) {
					int count = input.read(chunk);
					if (count == -1)
						break;
					fileOut.write(chunk, 0, count);
					buffer.write(chunk, 0, count);
					fileOut.flush();
					buffer.flush();
				}
				} finally {
					fileOut.close();
				}
				bytes = buffer.toByteArray();
				} finally {
					input.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return bytes;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and returns null if a read throws.
	 */
	public static byte[] readAllBytes(InputStream input) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024];
			while (true) {
				int i = input.read(chunk);
				if (i == -1)
					break;
				buffer.write(chunk, 0, i);
				buffer.flush();
			}
			bytes = buffer.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
