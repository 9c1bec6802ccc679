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
	public static void loadGifInto(Context paramContext, String paramString,
			GifImageView paramGifImageView) {
		new GifDownloadTask(paramContext, paramString, paramGifImageView)
				.execute(new String[] { paramString });
	}

	/**
	 * Saves the response to a cache file named MD5(url)+".gif" and returns the same bytes. Returns
	 * null on any status other than 200 or on any exception.
	 */
	static byte[] downloadGif(Context paramContext, String paramString) {
		byte[] arrayOfByte = null;
		HttpURLConnection localHttpURLConnection = null;
		try {
			localHttpURLConnection = (HttpURLConnection) new URL(
					paramString).openConnection();
			// Connect and read are each limited to 6 seconds.
			localHttpURLConnection.setConnectTimeout(6000);
			localHttpURLConnection.setReadTimeout(6000);
			localHttpURLConnection.setRequestMethod("GET");
			localHttpURLConnection.connect();
			int i = localHttpURLConnection.getResponseCode();
			if (i == 200) {
				InputStream localInputStream = localHttpURLConnection
						.getInputStream();
				try {
				File localFile = CacheFiles.getFile(Md5Util.md5(paramString, "UTF-8")
						+ ".gif");
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				FileOutputStream localFileOutputStream = new FileOutputStream(
						localFile);
				try {
				byte[] arrayOfByte1 = new byte[1024];
				while (true) {
					int j = localInputStream.read(arrayOfByte1);
					if (j == -1)
						break;
					// Each chunk is written to both the cache file and the in-memory buffer.
					localFileOutputStream.write(arrayOfByte1, 0, j);
					localByteArrayOutputStream.write(arrayOfByte1, 0, j);
					localFileOutputStream.flush();
					localByteArrayOutputStream.flush();
				}
				} finally {
					localFileOutputStream.close();
				}
				arrayOfByte = localByteArrayOutputStream.toByteArray();
				} finally {
					localInputStream.close();
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localHttpURLConnection != null)
				localHttpURLConnection.disconnect();
		}
		return arrayOfByte;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks. Returns null if a read throws; the stream
	 * is left open.
	 */
	public static byte[] readAllBytes(InputStream paramInputStream) {
		byte[] arrayOfByte = null;
		try {
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			byte[] arrayOfByte1 = new byte[1024];
			while (true) {
				int i = paramInputStream.read(arrayOfByte1);
				if (i == -1)
					break;
				localByteArrayOutputStream.write(arrayOfByte1, 0, i);
				localByteArrayOutputStream.flush();
			}
			arrayOfByte = localByteArrayOutputStream.toByteArray();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return arrayOfByte;
	}
}
