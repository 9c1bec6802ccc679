/*
 * Downloads a new app version, shows its progress in a notification and opens the package
 * installer for it. onStartCommand reads the Version extra and starts a background thread.
 * downloadFile streams the package into the app's storage folder while updating the shared
 * progress field. Message 0 on the main-thread handler redraws the notification once a second
 * until progress reaches 100, then cancels it and stops the service. The installer opens only when
 * the downloaded archive's signatures equal the installed app's. Network failures post message 1,
 * which shows a toast.
 */
package com.elsavel.cm.busihall.service2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 版本下载服务
 * 
 */
public class VersionDownLoadService extends Service implements MessageCallback {
	private NotificationManager notificationManager;
	private RemoteViews notificationView;
	private HandlerManager.CallbackHandler handler;
	private Intent detailIntent;
	private Notification notification;
	/**
	 * Written by the download thread and read by onMessage, as a percentage from 0 to 100.
	 */
	private int progress;
	Version version;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		handler = HandlerManager.getInstance().getHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		version = (Version)intent.getSerializableExtra("updata_version");
		if(version != null){
			// Without the "updata_version" extra, no thread starts and nothing is downloaded.
			new Thread(new VersionDecodeTask(this)).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 更新通知栏状态
	 * 
	 * @param percent
	 */
	private void updateNotification(int percent) {
		// The intent, notification and RemoteViews are created once and reused for every progress
		// update.
		if (detailIntent == null) {
			detailIntent = new Intent(this, this.getClass());
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, detailIntent, 0);
		Resources res = getResources();

		if (notification == null) {
			notification = new Notification(R.drawable.ic_launcher, res.getString(R.string.updata_notifiaction_info_text), System.currentTimeMillis());
			notificationView = new RemoteViews(getPackageName(), R.layout.notification_version);
		}

		notificationView.setTextViewText(R.id.n_title, res.getString(R.string.updata_notifiaction_title));
		notificationView.setTextViewText(R.id.n_text, String.format(res.getString(R.string.updata_notifiaction_current_progressbar_test), percent + "%"));
		notificationView.setProgressBar(R.id.n_progress, 100, percent, false);
		notification.contentView = notificationView;
		notification.contentIntent = contentIntent;

		// Id 0 is shared with cancelNotification, so each update replaces the same notification.
		notificationManager.notify(0, notification);
	}

	public File downloadFile(String down_url) {
		final String url = down_url;
		File srcfile = null;
		FileOutputStream fos = null;
		// mkdir creates only the last folder, so the parent of appRootPath must already exist.
		File file = new File(AppConfig.StoragePaths.appRootPath);
		if (!file.exists()) {
			file.mkdir();
		}
		BasicHttpParams httpParameter = new BasicHttpParams();
		// Only the connection timeout is set, so a stalled read after connecting is not bounded
		// here.
		HttpConnectionParams.setConnectionTimeout(httpParameter, 10 * 1000);// 超时设置
		HttpClient client = new DefaultHttpClient(httpParameter);
		HttpGet httpGet = new HttpGet(url);
		InputStream is = null;
		try {
			HttpResponse response = client.execute(httpGet);
			is = response.getEntity().getContent();
			// The expected size comes from the Version object rather than from the response
			// headers.
			long length = version.fileSize;
			if (is != null) {
				srcfile = new File(file, fileNameFromUrl(url));
				fos = new FileOutputStream(srcfile);
				byte buf[] = new byte[1024];
				// Starts the once-a-second notification refresh loop in onMessage.
				handler.sendEmptyMessage(0);
				// 写到本地
				int total = 0;
				int currentLength = 0;
				do {
					currentLength = is.read(buf);
					if (currentLength == -1) {
						progress = 100;
						// Drops any queued refresh and sends one immediately, so onMessage sees
						// 100, cancels the notification and stops the service.
						handler.removeMessages(0);
						handler.sendEmptyMessage(0);
						if (isSignedLikeThisApp(srcfile)) {
							openInstaller(srcfile);
						} else {
							// When the signatures do not match, the stream is closed and cleared
							// before deleting, so the finally block does not touch it again.
							fos.close();
							fos = null;
							srcfile.delete();
						}

						break;
					}
					fos.write(buf, 0, currentLength);
					total = total + currentLength;

					// The long multiply keeps total * 100 from overflowing int. For example,
					// 512000 bytes of 1024000 gives 51200000 / 1024000 = 50.
					progress = (int) ((total * 100L) / length);
				} while (true);
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it has to be caught first.
			// It cancels without the network toast.
			cancelNotification();
		} catch (IOException e) {
			e.printStackTrace();
			// Setting 100 and removing refreshes stops the progress loop, and message 1 then shows
			// the network-error toast.
			progress = 100;
			handler.removeMessages(0);
			cancelNotification();
			handler.sendEmptyMessage(1);
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			// Releases the client's connections whether or not the download succeeded.
			client.getConnectionManager().shutdown();
		}
		return srcfile;
	}
	/**
	 * 打开安装器
	 */
	private void openInstaller(File file) {
		if (file != null) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * 下载的安装包须与当前应用使用相同的签名证书
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An unparseable archive, or one without signatures, is rejected.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same signatures in the same order.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private String fileNameFromUrl(String url) {
		// Keeps everything after the last slash, for example "app.apk" from ".../files/app.apk".
		// Without a slash, lastIndexOf gives -1, so the whole URL is kept.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	private void cancelNotification() {
		notificationManager.cancel(0);
		// Cancelling also stops the service, so every path that reaches here ends the service.
		this.stopSelf();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:// update notification progressbar
			if (progress == 100) {
				cancelNotification();
			} else {
				updateNotification(progress);

				// Reposting itself every 1000 ms keeps the notification updating until progress
				// reaches 100.
				handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;

		case 1:// exception
			MessageUtil.showToast(this, "您的网络异常，请检查网络设置后重试", 2);
			break;
		}
	}

}
