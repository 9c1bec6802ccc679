/*
 * Sends the device push token and the current login number to the endpoint named by a string
 * resource. requestPush stores the activity and app, gets a handler for this object and sets up
 * the shared RequestHelper with a failure callback. It then posts the body from buildRequestBody,
 * which reads those stored fields, so they must be set before it runs. Replies come back as
 * handler messages, but onMessage takes no action for any code.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager implements MessageCallback {
	/**
	 * Created eagerly when the class loads; the field is public and not final.
	 */
	public static PushManager INSTANCE = new PushManager();
	
	public static PushManager getInstance(){
		return INSTANCE;
	}

	HandlerManager.CallbackHandler handler;
	private Context context;
	private RequestHelper requestHelper;
	JSONObject responseJson;
	private ElsaVelApplication app;

	public void requestPush(String token, Activity context) {
		// A null or empty token ends the call before any state is set or any request is made.
		if(TextUtils.isEmpty(token)) return;
		this.context = context;
		app = (ElsaVelApplication) context
				.getApplication();
		handler = HandlerManager.getInstance().getHandler(this);
		requestHelper = RequestHelper.getInstance();
		requestHelper.init(context);
		requestHelper.setSync(true);
		requestHelper.setListener(new PushFailureCallback(this));
		requestHelper.post(
				this.context.getResources().getString(R.string.push),
				buildRequestBody(token), new PushResponseCallback(this));
	}

	private String buildRequestBody(String token) {
		JSONObject jsonObject = new JSONObject();
		JSONObject headerJson = new JSONObject();
		// Read from the application's session map; if it is null, org.json drops the mobileNo key
		// from the body.
		String loginNum = (String) app.getSessionMap().get(
				"currentLoginNumber");
		try {
			jsonObject.put("token", TextUtils.isEmpty(token) ? context.getSharedPreferences("aoiToken", Context.MODE_PRIVATE).getString("token", ""): token);
			jsonObject.put("mobileNo", loginNum);
			headerJson.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headerJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

}
