package com.elsavel.cm.busihall;

import android.app.Application;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.elsavel.cm.busihall.cache.CacheDatabase;

import java.util.HashMap;

/**
 * The application: one map of the app's shared values (login number, splash data, home data, running screens),
 * reached by the callers under several names, and the app-wide caches.
 */
public class ElsaVelApplication extends Application {
	private static ElsaVelApplication instance;
	private final HashMap<String, Object> values = new HashMap<String, Object>();
	private CacheDatabase cacheDatabase;
	public BMapManager mBMapMan;
	public String mStrKey = "YOUR_BAIDU_MAP_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static ElsaVelApplication getInstance() {
		return instance;
	}

	public synchronized CacheDatabase getCacheDatabase() {
		if (cacheDatabase == null) {
			cacheDatabase = new CacheDatabase(this);
		}
		return cacheDatabase;
	}

	public HashMap<String, Object> getValues() {
		return values;
	}

	public HashMap<String, Object> getSession() {
		return values;
	}

	public HashMap<String, Object> getDataMap() {
		return values;
	}

	public HashMap<String, Object> getCache() {
		return values;
	}

	public HashMap<String, Object> getSessionData() {
		return values;
	}

	public HashMap<String, Object> getSessionMap() {
		return values;
	}

	public HashMap<String, Object> getGlobalData() {
		return values;
	}

	public HashMap<String, Object> getGlobalMap() {
		return values;
	}

	public HashMap<String, Object> getNameMap() {
		return values;
	}

	public HashMap<String, Object> getAppData() {
		return values;
	}

	public HashMap<String, Object> getUserInfo() {
		return values;
	}

	public HashMap<String, Object> getSharedData() {
		return values;
	}

	public HashMap<String, Object> getSettings() {
		return values;
	}

	public HashMap<String, Object> getParamMap() {
		return values;
	}


	public HashMap<String, Object> getObjectMap() {
		return values;
	}

	public HashMap<String, Object> getLoginInfo() {
		return values;
	}

	public HashMap<String, Object> getDataCache() {
		return values;
	}

	public HashMap<String, Object> getActivityMap() {
		return values;
	}

	public HashMap<String, Object> getCacheData() {
		return values;
	}

	public HashMap<String, Object> getValueMap() {
		return values;
	}

	/** Reports the map SDK's network and key problems to the user. */
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int error) {
			Toast.makeText(instance, "网络出错，请检查网络设置", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onGetPermissionState(int error) {
			Toast.makeText(instance, "地图授权Key验证失败", Toast.LENGTH_SHORT).show();
		}
	}
}
