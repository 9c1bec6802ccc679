package cn.cytenix.phoneinfolib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Loads the LTE special-device config on its own thread; the thread stops the service.
 */
public class LoadLTESpecialDeviceConfigService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new ServerConfigLoadThread(this).start();
		return START_NOT_STICKY;
	}
}
