/*
 * Listens for broadcasts and, on a worker thread, saves the current time to preferences when the
 * action is the report-success action.
 */
package cn.evledex.dm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.evledex.dm.util.SPUtils;

public class DMBroadCastReceiver extends BroadcastReceiver {
	public static String TAG = "DMBroadCastReceiver";
	 private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		// A broadcast without an action is neither logged nor handled.
		if (action != null) {
			Log.d(TAG, action);
			handleReceiveAsync(intent, context);
		}
	}
	
	/**
	 * Each broadcast gets a new thread, so onReceive returns without waiting for the preferences
	 * write.
	 */
	private void handleReceiveAsync(final Intent intent, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handleReportSuccess(intent, context);
			}
		}).start();
	}
	
	final void handleReportSuccess(Intent intent, Context context) {
		if (intent.getAction().equals("com.dmyk.android.action.REPORT_SUCCESS")) {
			saveReportSuccessTime(context);
		}
	}
	
	private void saveReportSuccessTime(Context context) {
		Log.i("test", "saveReportSuccessTime");
		SPUtils.saveReportSuccessTime(context, System.currentTimeMillis());
	}

}
