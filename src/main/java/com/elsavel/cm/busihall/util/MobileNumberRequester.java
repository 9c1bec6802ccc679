/*
 * Posts the current login number to a URL and delivers the reply to the caller's handler. The
 * constructor takes the shared HandlerManager and RequestHelper and the application.
 * requestMobileNumber sets RequestHelper to synchronous mode, registers MobileNumberErrorCallback
 * for failures and posts with MobileNumberResponseListener, which stores the parsed reply in
 * responseJson.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNumberRequester {
	Activity activity;
	private HandlerManager handlerManager;
	private ElsaVelApplication app;
	JSONObject responseJson;
	private RequestHelper requestHelper;

	public MobileNumberRequester(Activity activity) {
		this.activity = activity;
		initFields();
	}

	private void initFields() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		app = ((ElsaVelApplication) activity.getApplication());
	}

	public void requestMobileNumber(String url, int what, HandlerManager.CallbackHandler handler) {
		requestHelper.setSync(true);
		requestHelper.init(activity);
		requestHelper.setListener(new MobileNumberErrorCallback(this, handler));
		requestHelper.post(url, buildRequestJson(what), new MobileNumberResponseListener(this,handler));
	}

	/**
	 * The what argument is not used. The body holds only mobileNo, taken from currentLoginNumber
	 * in the data map, and a JSON error returns the request built so far.
	 */
	private String buildRequestJson(int what) {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo",
					(String) this.app.getDataMap().get("currentLoginNumber"));
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}
}
