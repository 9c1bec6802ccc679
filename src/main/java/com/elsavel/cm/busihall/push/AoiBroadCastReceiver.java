/*
 * Handles the tap on a push notification that AoiPushCallback posts. It reads the item bean and
 * bundle from the broadcast's extras, records a tracking event and passes the item to the shared
 * handler. If a task of the app package is running, it opens the item directly. Otherwise it
 * starts the splash screen in a new task, carrying the item and the bundle marked as a push.
 */
package com.elsavel.cm.busihall.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 接收 notification 点击事件, 确定点击了哪个节点
 */
public class AoiBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Log.i("AoiBroadCastReceiver", "收到这个广播了");
			// The flag is true when a running task of the app package is found, so despite its
			// name it selects the direct-navigation branch below.
			boolean isAppInBackground = isAppInForeground(context);//判断当前是否在前台
			FloorItemBean fb = (FloorItemBean) intent.getSerializableExtra("floorItemBean");
			// 追踪事件
			WebtrendsUtil.trackNavigation(fb.getName() + "_点击push", "点击push");
			CommonUtils.handleFloorItem(fb, context);
			Bundle bundle = intent.getBundleExtra("bundle");
			
			Log.i("AoiBroadCastReceiver", fb.toString());
			if (isAppInBackground) {//应用正在运行
				FloorNavigator.launchFloorItemWithPrompt(context, fb, false);
			} else {//应用未运行, 通过启动页打开
				Intent start = new Intent(context, SplashActivity.class);
				start.putExtra("floorItemBean", fb);
				start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The bundle's entries, with push set to "true", are copied into the start intent
				// as extras alongside the bean.
				bundle.putString("push", "true");
				start.putExtras(bundle);
				context.startActivity(start);
			}
		}

	}

	// 判断是否在前台
	private boolean isAppInForeground(Context c) {
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 100 running tasks and returns true as soon as the top or base activity of
		// one belongs to the package; an empty list falls through to false.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (Iterator<ActivityManager.RunningTaskInfo> itr = tasks.iterator(); itr.hasNext();) {
			ActivityManager.RunningTaskInfo info = itr.next();
			if (info.topActivity.getPackageName().equals("com.sh.cm.busihall")
					|| info.baseActivity.getPackageName().equals("com.sh.cm.busihall")) {
				return true;
			}
		}
		return false;
	}


}
