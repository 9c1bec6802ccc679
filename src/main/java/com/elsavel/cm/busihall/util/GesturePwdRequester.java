package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdForgetActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the same request as GesturePwdSubmitter, but device_id starts with the current login
 * number.
 */
public class GesturePwdRequester {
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

	/**
	 * The fields must be set before buildRequestJson runs, since it reads app, accountHelper,
	 * activity and handler.
	 */
	public void submit(String url, int what, Activity context, String pwd,
			String newPwd, HandlerManager.CallbackHandler handlerParam) {
		activity = context;
		accountHelper = new AccountDao(context);
		handler = handlerParam;
		app = (ElsaVelApplication) context.getApplication();
		RequestHelper localRequestHelper = RequestHelper.getInstance();
		localRequestHelper.init(context);
		localRequestHelper.setSync(true);
		localRequestHelper.setListener(new GesturePwdRequestCallback(this, handlerParam));
		localRequestHelper.post(url,
				buildRequestJson(pwd, newPwd, what),
				new GesturePwdResponseListener(this, what, handlerParam));
	}

	private String buildRequestJson(String paramString1,
			String paramString2, int what) {
		JSONObject localJSONObject1 = new JSONObject();
		JSONObject localJSONObject2 = new JSONObject();
		try {
			String str = (String) app.getDataMap().get("currentLoginNumber");
			// Falls back to the last saved account's number when no login number is held for this
			// session.
			if (TextUtils.isEmpty(str))
				str = this.accountHelper.getLastAccount().phoneNumber;
			// The number comes first and the device id is appended to it, e.g. "A" plus "B" gives
			// "AB".
			localJSONObject2.put("device_id", str + NetworkTypeUtil.getDeviceId(activity));
			if (!TextUtils.isEmpty(paramString1))
				localJSONObject2.put("pwd", paramString1.replace(",", ""));
			if (!TextUtils.isEmpty(paramString2))
				localJSONObject2
						.put("newPwd", paramString2.replace(",", ""));
			// Sends forget=1 when resetFlag is "cz" or when the request code is 768.
			if (("cz".equals(GesturePwdForgetActivity.resetFlag))
					|| (what == 768))
				localJSONObject2.put("forget", "1");
			localJSONObject1.put("body", localJSONObject2);
		} catch (JSONException localJSONException) {
			// On a JSON error the handler gets 20010, and the object built so far is still posted.
			handler.sendEmptyMessage(20010);
		}
		return localJSONObject1.toString();
	}
}
