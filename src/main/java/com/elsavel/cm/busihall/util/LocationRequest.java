/*
 * Uploads the current position to a given URL: sendLocation either sends at once or, when no
 * latitude is known yet, posts a single DelayedLocationRequest that tries again later through the
 * same handler. Both paths use buildRequestBody, which reads the static coordinates in
 * LocationHelper at the moment it runs.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONObject;

public class LocationRequest {
	/**
	 * handler and activity are package-visible so the delayed request can reuse them.
	 */
	HandlerManager.CallbackHandler handler;
	Activity activity;
	private ElsaVelApplication app;
	public LocationRequest(Activity activity,HandlerManager.CallbackHandler handler ){
		this.activity = activity;
		this.handler = handler;
		app = (ElsaVelApplication) activity.getApplication();
	}
	/**
	 * @param llURL
	 * 定位接口的URL
	 * @param tag 
	 * 定位接口回调的tag值
	 * */
	public void sendLocation(String llURL, final int tag) {
		try {
			// Only latitude is checked here, and an exact 0.0 counts as no position; the retry is
			// posted 10*1000 ms, that is 10 seconds, later.
			if (LocationHelper.latitude == 0.0) {
				Runnable run = new DelayedLocationRequest(this,llURL,tag);
				handler.postDelayed(run, 10*1000);
				return;
			}
			CommonRequester.getInstance().sendPlainRequest(llURL, buildRequestBody(), tag, activity, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//构建请求参数
	final String buildRequestBody(){
		// Produces {"body":{mobileNo, lat, lng, aoiToken, iMEINum}}; if any put throws, body is
		// never attached and the result is "{}".
		JSONObject body = new JSONObject();
		JSONObject body2 = new JSONObject();
		try {
			body.put("mobileNo", app.getSessionMap().get("currentLoginNumber"));
			body.put("lat", LocationHelper.latitude);
			body.put("lng", LocationHelper.longitude);
			// AppConfig.pendingUrl takes precedence; otherwise the "token" entry of the "aoiToken"
			// preferences is used, defaulting to an empty string.
			if(!TextUtils.isEmpty(AppConfig.pendingUrl)){
				body.put("aoiToken", AppConfig.pendingUrl);
			}else{
				body.put("aoiToken", activity.getSharedPreferences("aoiToken", Context.MODE_PRIVATE).getString("token", ""));
			}
			String imeiNum = DeviceIdUtils.readImei(activity);
			body.put("iMEINum", imeiNum);
			body2.put("body", body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return body2.toString();
	}
}
