package cn.cytenix.phoneinfolib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.cytenix.phoneinfolib.db.CheckforuploadService;

/**
 * Public entry of the phone-info collector: listens to the cell state, locates the phone, loads
 * the LTE special-device config and starts the upload queue.
 */
public final class SDKInitializer {
	/** File name of the run-time loaded core (in the app's files folder). */
	public static final String FILENAME = "phoneinfo_core.dat";
	private static final String PREFS = "cytenix_phoneinfo";
	private static Context appContext;
	private static CellStateListener listener;

	public static void initialize(Application application) {
		appContext = application.getApplicationContext();
		UploadDataStore.getInstance(appContext);
	}

	public static Context getContext() {
		return appContext;
	}

	public static void setPhonenumber(Context context, String phonenumber) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("phonenumber", phonenumber).commit();
	}

	public static synchronized void start(Context context) {
		Context app = context.getApplicationContext();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		if (listener == null && tm != null) {
			listener = new CellStateListener(app);
			try {
				tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
						| PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CELL_INFO);
			} catch (SecurityException e) {
				Logger.write("no location permission, cell location not tracked");
				tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
			}
		}
		app.startService(new Intent(app, GGLocationService.class));
		app.startService(new Intent(app, LoadLTESpecialDeviceConfigService.class));
		UploadDataStore.startUploadService(app);
	}

	public static synchronized void stop(Context context) {
		Context app = context.getApplicationContext();
		if (listener != null) {
			((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
			listener = null;
		}
		app.stopService(new Intent(app, GGLocationService.class));
		app.stopService(new Intent(app, LoadLTESpecialDeviceConfigService.class));
		app.stopService(new Intent(app, CheckforuploadService.class));
	}
}
