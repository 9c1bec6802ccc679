package com.draromex.thread;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.draromex.utility.DataBufferSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads the client update from url onto the memory card, reporting progress in percent
 * (message 3, arg1) and the finished file (message 12, obj); 10 when no card is mounted, 9 when
 * the card is too full, 6 on a timeout and 7 on any other failure.
 */
public class DownFileThread extends Thread {
	private final Context context;
	private final Handler handler;
	private final String url;

	public DownFileThread(Context context, Handler handler, String url) {
		this.context = context;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			handler.sendEmptyMessage(DataBufferSave.MSG_SDCARD_NOTMOUNT);
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			long length = connection.getContentLength();
			File dir = context.getExternalFilesDir(null);
			if (dir == null || dir.getUsableSpace() < length) {
				handler.sendEmptyMessage(DataBufferSave.MSG_SD_MEMORY_NOTENOUGH);
				return;
			}
			File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			InputStream in = connection.getInputStream();
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				long done = 0;
				int lastPercent = -1;
				for (int read; (read = in.read(buffer)) != -1;) {
					out.write(buffer, 0, read);
					done += read;
					int percent = length > 0 ? (int) (done * 100 / length) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						handler.sendMessage(handler.obtainMessage(DataBufferSave.MSG_DOWNLOAD_DATA, percent, 0));
					}
				}
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} finally {
					in.close();
					connection.disconnect();
				}
			}
			handler.sendMessage(handler.obtainMessage(DataBufferSave.MESSAGE_DOWNLOAD_END, file));
		} catch (SocketTimeoutException e) {
			handler.sendEmptyMessage(DataBufferSave.MSG_ERROR);
		} catch (Exception e) {
			handler.sendEmptyMessage(DataBufferSave.MSG_TIMEOUT);
		}
	}
}
