/*
 * A service with no binding that, on each start command, sends a live broadcast restricted by a
 * permission and then runs the report manager on the SDK executor.
 */
package cn.evledex.dm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.evledex.dm.DMSDK;
import cn.evledex.dm.register.ReportManager;
import cn.evledex.dm.util.DMLog;

public class SdkService extends Service {
	public static String TAG = "SdkService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DMLog.d(TAG, "SdkService onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DMLog.d(TAG, "onStartCommand() executed");
		sendLiveBroadcast(SdkService.this);
		DMSDK.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				ReportManager.getInstance(SdkService.this).report();
			}
		});
		// The base class's return value sets the restart behaviour.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 发送存活广播
	 * 
	 * @param context
	 */
	private void sendLiveBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.android.system.action.dm.live");
		// Only receivers holding this permission get the broadcast, and no package is set, so any
		// app that holds it may receive it.
		context.sendBroadcast(intent, "com.android.system.permission.RECEIVER_LIVE");

	}

}
