package cn.cytenix.phoneinfolib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Asks for one position (network, else GPS), keeps it in PhoneInfoService and stops; gives up
 * after TIMEOUT_MS through LocationTimeoutTask2.
 */
public class GGLocationService extends Service {
	private static final long TIMEOUT_MS = 60 * 1000;
	private LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeoutTask = new LocationTimeoutTask2(this);

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			Logger.write("定位成功: " + location.getLatitude() + "," + location.getLongitude());
			PhoneInfoService.setLocation(location.getLatitude(), location.getLongitude());
			removeLocation();
			stopSelf();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
					? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
			Logger.write("开始定位: " + provider);
			locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
			handler.postDelayed(timeoutTask, TIMEOUT_MS);
		} catch (Exception e) {
			Logger.write("无法定位: " + e);
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	final void removeLocation() {
		handler.removeCallbacks(timeoutTask);
		if (locationManager != null) {
			locationManager.removeUpdates(listener);
		}
	}

	@Override
	public void onDestroy() {
		removeLocation();
		super.onDestroy();
	}
}
