package com.elsavel.cm.busihall.service2;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;

/**
 * Keeps the floating data window on screen while it runs: each start shows the small window (if
 * none is showing), and stopping the service hides both windows.
 */
public class FloatWindowService extends Service {

	/** What the window tasks act for: this service, used as their context. */
	static final class Owner {
		final FloatWindowService service;

		Owner(FloatWindowService service) {
			this.service = service;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Owner owner = new Owner(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!FloatWindowManager.isAnyWindowShowing()) {
			handler.post(new FloatWindowContextTask(owner));
			handler.post(new FloatWindowShowTask(owner));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.post(new FloatWindowRefreshTask(owner));
	}
}
