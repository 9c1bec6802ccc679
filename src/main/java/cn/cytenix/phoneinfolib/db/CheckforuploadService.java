package cn.cytenix.phoneinfolib.db;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import cn.cytenix.phoneinfolib.Logger;
import cn.cytenix.phoneinfolib.UploadDataStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Works through the upload queue: drops rows older than a month, then posts each row (lowest
 * weight first). A sent row is deleted with its files; a failed one gets weight + 1 and is left
 * for the next start once it passes 3 tries.
 */
public class CheckforuploadService extends Service {
	private static final String SEPARATOR = "<!!!!>";
	private static final int TYPE_FILES = 2;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadAll();
				stopSelf();
			}
		}, "CheckforuploadService").start();
		return START_NOT_STICKY;
	}

	private void uploadAll() {
		UploadDataStore store = UploadDataStore.getInstance(this);
		store.deleteExpiredData();
		Cursor cursor;
		while ((cursor = store.queryUploadTask()) != null) {
			try {
				if (!cursor.moveToFirst()) {
					break;
				}
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
				String token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
				String files = cursor.getString(cursor.getColumnIndexOrThrow("files"));
				String[] fileNames = files == null || files.length() == 0 ? null : files.split(SEPARATOR);
				byte[] body = cursor.getInt(cursor.getColumnIndexOrThrow("uploadtype")) == TYPE_FILES && fileNames != null
						? readFile(fileNames[0]) : String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("content"))).getBytes("UTF-8");
				if (post(url, token, body)) {
					Logger.write("上传成功 " + id);
					store.deleteUploadData(id, fileNames);
				} else {
					Logger.write("上传失败 " + id);
					store.incrementWeight(id);
				}
			} catch (Exception e) {
				Logger.write("上传异常 " + e);
				break;
			} finally {
				cursor.close();
			}
		}
		store.resetWeights();
	}

	private static byte[] readFile(String path) throws Exception {
		InputStream in = new FileInputStream(new File(path));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static boolean post(String url, String token, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (token != null) {
				conn.setRequestProperty("token", token);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
