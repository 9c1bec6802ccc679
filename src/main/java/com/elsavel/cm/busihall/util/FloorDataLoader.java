/*
 * Posts a JSON request for a floor item and handles the messages that come back on its own
 * handler. requestFloorData stores the activity, item and handler in fields and registers a
 * failure callback on the shared RequestHelper. It then posts the body from buildRequestBody
 * together with a response callback. onMessage sends code 8224 to navigation, based on
 * responseJson, and shows a failure toast for codes 1 and JSON_EXCEPTION. Each new request
 * overwrites these fields, so any handling that happens later reads the latest request's state.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorDataLoader implements MessageCallback {

	private static FloorDataLoader instance;

	/**
	 * Lazily creates the single shared loader; every caller works on the same fields.
	 */
	public static FloorDataLoader getInstance() {
		if (instance == null)
			instance = new FloorDataLoader();
		return instance;
	}

	/**
	 * Package-visible so the two callback classes can post to the handler and store the parsed
	 * reply.
	 */
	HandlerManager.CallbackHandler handler;
	Activity activity;
	JSONObject responseJson;
	private RequestHelper requestHelper;
	private FloorItemBean floorItem;
	private HomeConfig splashData;
	private ElsaVelApplication app2;

	public void requestFloorData(String url, int requestType, Activity act, FloorItemBean item) {
		app2 = (ElsaVelApplication) act.getApplication();
		splashData = (HomeConfig) app2.getSessionMap()
				.get("splash_data");
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		activity = act;
		this.floorItem = item;
		// app is set only on first use and then reused by buildRequestBody, which needs it to read
		// the login number.
		if (app == null) app = (ElsaVelApplication) activity.getApplicationContext();
		requestHelper.setSync(true);
		requestHelper.init(activity);
		requestHelper.setListener(new FloorDataFailureCallback(this));
		requestHelper.post(url, buildRequestBody(requestType),
				new FloorDataResponseCallback(this, requestType));
	}

	private ElsaVelApplication app;

	private String buildRequestBody(int requestType) {
		JSONObject jsonObject = new JSONObject();
		JSONObject headerJson = new JSONObject();
		
		try {
			String loginNum = (String) app.getSessionMap().get(
					"currentLoginNumber");
			// Only type 8224 fills the body: mobileNo and serviceNum both get the login number and
			// numType gets "1". Any other type posts {"body":{}}.
			if (requestType == 8224) {
				jsonObject.put("mobileNo", loginNum);
				jsonObject.put("serviceNum", loginNum);
				jsonObject.put("numType", "1");
			} 
			headerJson.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headerJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 8224:
			boolean hasSubNum = false;
			// A status code other than 0 falls through with no navigation and no toast.
			if (responseJson.optJSONObject("status").optInt("code") == 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				// hasSubNum becomes true when data.hasSubNum is the string "0"; a missing field
				// yields an empty string and so false.
				hasSubNum = responseJson.optJSONObject("data").optString("hasSubNum").equals("0");
				if(hasSubNum){
					Intent intent = new Intent();
					// Copies the floor item's fields into extras; id is turned into a string by
					// concatenating it with an empty string.
					intent.setClassName(activity,MyActivity20160706.CLASS_NAME);
					intent.putExtra("title", floorItem.getTitle());
					intent.putExtra("activityMark", floorItem.getActivityMark());
					intent.putExtra("code", floorItem.getCategory());
					intent.putExtra("webUrl", floorItem.getWebUrl());
					intent.putExtra("id", floorItem.getId() + "");
					intent.putExtra("yjbl", floorItem.getYjbl());
					activity.startActivity(intent);
					activity.overridePendingTransition(
							android.R.anim.fade_in,
							android.R.anim.fade_out);
				} else {
					// Otherwise navigation goes through FloorNavigator by class name, with null as
					// the second argument.
					FloorNavigator.startActivityByClassName(activity, null, ServiceMyActivity20160701.class.getName());
				}
			}
			break;
			
		// Code 1 comes from FloorDataFailureCallback; it and JSON_EXCEPTION show the same toast.
		case 1:
			MessageUtil.showToast(activity, "获取数据失败",
					2);
			break;
		case Constants.JSON_EXCEPTION:
			MessageUtil.showToast(activity, "获取数据失败",
					2);
			break;
		default:
			break;
		}
	}
}
