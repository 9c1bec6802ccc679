/*
 * Posts a gesture-password request for the current account and routes the outcome to a handler the
 * caller supplies. submit stores the activity, handler and application, sets the shared
 * RequestHelper to synchronous mode with GesturePwdRequestCallback for errors, and posts the JSON
 * from buildRequestJson with GesturePwdResponseListener for results. The listener writes the
 * parsed reply back into responseJson. buildRequestJson reads the fields that submit sets, so
 * submit must assign them before it builds the body.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.text.TextUtils;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdForgetActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GesturePwdRequester {
	/**
	 * Lazily created shared instance; each submit call overwrites its fields.
	 */
	public static GesturePwdRequester instance = null;
	private Activity activity;
	private AccountDao accountHelper;
	private ElsaVelApplication app;
	private HandlerManager.CallbackHandler handler;
	JSONObject responseJson;

	public static GesturePwdRequester getInstance() {
		if (instance == null)
			synchronized (GesturePwdRequester.class) {
				if (instance == null)
					instance = new GesturePwdRequester();
			}
		return instance;
	}

	public void submit(String url, int what, Activity context, String pwd,
			String newPwd, HandlerManager.CallbackHandler handlerParam) {
		activity = context;
		accountHelper = new AccountDao(context);
		handler = handlerParam;
		app = (ElsaVelApplication) context.getApplication();
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(context);
		requestHelper.setSync(true);
		requestHelper.setListener(new GesturePwdRequestCallback(this, handlerParam));
		requestHelper.post(url,
				buildRequestJson(pwd, newPwd, what),
				new GesturePwdResponseListener(this, what, handlerParam));
	}

	private String buildRequestJson(String pwd,
			String newPwd, int what) {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// The phone number comes from the application data map and falls back to the last
			// stored account when it is null or empty.
			String loginNumber = (String) app.getDataMap().get("currentLoginNumber");
			if (TextUtils.isEmpty(loginNumber))
				loginNumber = this.accountHelper.getLastAccount().phoneNumber;
			body.put("device_id", loginNumber + NetworkTypeUtil.getDeviceId(activity));
			// Commas are stripped from both passwords, so "1,2,5" is sent as "125".
			if (!TextUtils.isEmpty(pwd))
				body.put("pwd", pwd.replace(",", ""));
			if (!TextUtils.isEmpty(newPwd))
				body
						.put("newPwd", newPwd.replace(",", ""));
			if (("cz".equals(GesturePwdForgetActivity.resetFlag))
					|| (what == 768))
				body.put("forget", "1");
			request.put("body", body);
		} catch (JSONException e) {
			handler.sendEmptyMessage(Constants.JSON_EXCEPTION);
		}
		return request.toString();
	}
}
