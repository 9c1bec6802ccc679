/*
 * Handles JPush broadcasts, acting only when a notification is opened. It parses the JSON extra
 * with fastjson and fills an item bean, a string map and a bundle, with the same alias precedence
 * as AoiPushCallback. A cached splash config selects direct navigation to the item. Without that
 * config, the splash screen is started in a new task with the bean and the bundle marked as a
 * push.
 */
package com.elsavel.cm.busihall.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

public class PullReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			FloorItemBean bean = new FloorItemBean();
			Map<String, String> map = new HashMap<String, String>();
			Bundle mBundle = new Bundle();
			// Without the extra, the bean and bundle stay empty and navigation still proceeds.
			if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
				JSONObject json = JSON.parseObject(bundle
						.getString(JPushInterface.EXTRA_EXTRA));
				// fastjson's getString returns null for absent keys, so empty strings pass these
				// checks; a non-numeric id throws NumberFormatException out of onReceive.
				if (json.getString("id") != null) {
					map.put("id", json.getString("id"));
					mBundle.putString("id", json.getString("id"));
					bean.setId(Integer.parseInt(json.getString("id")));
				}
				if (json.getString("controller") != null) {
					map.put("controller", json.getString("controller"));
					mBundle.putString("controller", json.getString("controller"));
					bean.setController(json.getString("controller"));
				}
				// Alias keys checked later override the earlier ones: "4con" over "controller",
				// "url" over "webUrl", "4cat" over "category" and "4ned" over "needLogin".
				if (json.getString("4con") != null) {
					map.put("controller", json.getString("4con"));
					mBundle.putString("controller", json.getString("4con"));
					bean.setController(json.getString("4con"));
				}
				if (json.getString("webUrl") != null) {
					map.put("webUrl", json.getString("webUrl"));
					mBundle.putString("webUrl", json.getString("webUrl"));
					bean.setWebUrl(json.getString("webUrl"));
				}
				if (json.getString("url") != null) { 
					map.put("webUrl", json.getString("url"));
					mBundle.putString("webUrl", json.getString("url"));
					bean.setWebUrl(json.getString("url"));
				}
				if (json.getString("content") != null) {
					map.put("content", json.getString("content"));
					mBundle.putString("content", json.getString("content"));
					bean.setContent(json.getString("content"));
				}
				// The bean ends with the last present of content, content1 and content2, while the
				// map and bundle keep each under its own key.
				if (json.getString("content1") != null) {
					map.put("content1", json.getString("content1"));
					mBundle.putString("content1", json.getString("content1"));
					bean.setContent(json.getString("content1"));
				}
				if (json.getString("content2") != null) {
					map.put("content2", json.getString("content2"));
					mBundle.putString("content2", json.getString("content2"));
					bean.setContent(json.getString("content2"));
				}
				if (json.getString("title") != null) {
					map.put("title", json.getString("title"));
					mBundle.putString("title", json.getString("title"));
					bean.setTitle(json.getString("title"));
				}
				// "top" and "modleType" go only into the map and bundle, not the bean.
				if (json.getString("top") != null) {
					map.put("top", json.getString("top"));
					mBundle.putString("top", json.getString("top"));
				}
				if (json.getString("category") != null) {
					map.put("category", json.getString("category"));
					mBundle.putString("category", json.getString("category"));
					bean.setCategory(json.getString("category"));
				}
				if (json.getString("4cat") != null) {
					map.put("category", json.getString("4cat"));
					mBundle.putString("category", json.getString("4cat"));
					bean.setCategory(json.getString("4cat"));
				}
				if (json.getString("needLogin") != null) {
					map.put("needLogin", json.getString("needLogin"));
					mBundle.putString("needLogin", json.getString("needLogin"));
					bean.setNeedLogin(json.getString("needLogin"));
				}
				if (json.getString("4ned") != null) {
					map.put("needLogin", json.getString("4ned"));
					mBundle.putString("needLogin", json.getString("4ned"));
					bean.setNeedLogin(json.getString("4ned"));
				}
				if (json.getString("modleType") != null) {
					map.put("modleType", json.getString("modleType"));
					mBundle.putString("modleType", json.getString("modleType"));
				}
				if (json.getString("yjbl") != null) {
					map.put("yjbl", json.getString("yjbl"));
					mBundle.putString("yjbl", json.getString("yjbl"));
					bean.setYjbl(json.getString("yjbl"));
				}
				// The payload's push value is copied as-is, possibly null, and both branches below
				// then overwrite it with "true"; the map always gets "true".
				mBundle.putString("push", json.getString("push"));
				map.put("push", "true");
			}

			// In the direct branch only the bean reaches the navigator; the bundle is not passed
			// on.
			HomeConfig homeConfig = (HomeConfig) ((ElsaVelApplication) context.getApplicationContext()).getDataCache().get("splash_data");
			if (homeConfig != null) {
				mBundle.putString("push", "true");
				FloorNavigator.launchFloorItemWithPrompt(context, bean, false);
			} else {
				Intent start= new Intent(context, SplashActivity.class);
				start.putExtra("floorItemBean", bean);
				start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mBundle.putString("push", "true");
				start.putExtras(mBundle);
				context.startActivity(start);
			}
		}
	}
}
