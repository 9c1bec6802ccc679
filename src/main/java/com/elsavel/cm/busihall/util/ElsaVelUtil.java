package com.elsavel.cm.busihall.util;

import android.app.LocalActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElsaVelUtil {
	private static LocationClient locationClient;

	public static boolean getLoginStatus(Context context) {
		return CommonUtils.isLoggedIn(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils.isNetworkConnected(context);
	}

	public static float getDensity(Context context) {
		return CommonUtils.getDensity(context);
	}

	public static boolean isNumeric(String text) {
		return text != null && text.matches("-?\\d+");
	}

	/** The page (class name) that a link code opens. */
	public static String getClassPath(int code) {
		return FloorNavigator.resolveClassNameByCode(code);
	}

	/** A ratio in percent ("35.6" or "35.6%") as a whole progress value; 0 when it is no number. */
	public static int getProgressValue(String ratio) {
		try {
			return (int) Math.round(Double.parseDouble(ratio.replace("%", "").trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	/** A number shown with two decimals. */
	public static String disString2(String number) {
		return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A fresh random key of eight digits. */
	public static String getRandomCount() {
		return String.format("%08d", new SecureRandom().nextInt(100000000));
	}

	public static void sortData(List<SplashBean.HomeListItemContent> list) {
		Collections.sort(list, new Comparator<SplashBean.HomeListItemContent>() {
			@Override
			public int compare(SplashBean.HomeListItemContent first, SplashBean.HomeListItemContent second) {
				return first.order < second.order ? -1 : (first.order == second.order ? 0 : 1);
			}
		});
	}

	/** Destroys the embedded activity with this id, so that the next start creates it afresh. */
	public static void destroy(String id, LocalActivityManager manager) {
		manager.destroyActivity(id, true);
	}

	/** Sets a list's height to the sum of its rows, so that it shows every row inside a scroll view. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Prepares a single location fix: the result (a BDLocation, null when none was found) goes to handler
	 * as POSITIONING_RESULT with arg1 = tag.
	 */
	public static void Positioning(Context context, final Handler handler, final int tag) {
		closePositioning();
		locationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				boolean found = location != null && (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation
						|| location.getLocType() == BDLocation.TypeOffLineLocation);
				handler.sendMessage(handler.obtainMessage(MoreGeneralMapActivity.POSITIONING_RESULT, tag, 0,
						found ? location : null));
			}
		});
	}

	public static void startPositioning() {
		if (locationClient != null) {
			locationClient.start();
		}
	}

	public static void closePositioning() {
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}
}
