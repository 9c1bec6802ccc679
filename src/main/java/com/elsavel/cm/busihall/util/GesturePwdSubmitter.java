/*
 * Follows the same request flow as GesturePwdRequester, but the device_id prefix comes from the
 * caller's imei argument instead of the stored login number. submit saves the activity, imei and
 * handler, sets the shared RequestHelper to synchronous mode with HandlerCallback for errors, and
 * posts the body from buildRequestJson with ObjectResponseHandler for results. buildRequestJson
 * depends on the fields that submit has just set.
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

public class GesturePwdSubmitter {
	public static GesturePwdSubmitter instance = null;
	private Activity activity;
	private AccountDao accountHelper;
	private ElsaVelApplication app;
	private HandlerManager.CallbackHandler handler;
	JSONObject responseJson;
	private String deviceSeed;

	public static GesturePwdSubmitter getInstance() {
		if (instance == null)
			synchronized (GesturePwdRequester.class) {
				if (instance == null)
					instance = new GesturePwdSubmitter();
			}
		return instance;
	}

	public void submit(String imei, String url, int what, Activity context,
					   String pwd, String newPwd, HandlerManager.CallbackHandler handlerParam) {
		activity = context;
		// Kept in a field so that buildRequestJson, called next, can prefix it to the device id.
		deviceSeed = imei;
		accountHelper = new AccountDao(context);
		handler = handlerParam;
		app = (ElsaVelApplication) context.getApplication();
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(context);
		requestHelper.setSync(true);
		requestHelper.setListener(new HandlerCallback(this, handlerParam));
		requestHelper.post(url,
				buildRequestJson(pwd, newPwd, what),
				new ObjectResponseHandler(this, what, handlerParam));
	}

	private String buildRequestJson(String pwd,
			String newPwd, int what) {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("device_id", deviceSeed+ NetworkTypeUtil.getDeviceId(activity));
			if (!TextUtils.isEmpty(pwd))
				body.put("pwd", pwd.replace(",", ""));
			if (!TextUtils.isEmpty(newPwd))
				body
						.put("newPwd", newPwd.replace(",", ""));
			// The forget flag is added when resetFlag equals "cz" or what is 768; in every other
			// case the key is absent rather than set to "0".
			if (("cz".equals(GesturePwdForgetActivity.resetFlag))
					|| (what == 768))
				body.put("forget", "1");
			request.put("body", body);
		} catch (JSONException e) {
			// On a JSON error the handler gets Constants.JSON_EXCEPTION, and the partly filled
			// request is still returned and posted.
			handler.sendEmptyMessage(Constants.JSON_EXCEPTION);
		}
		return request.toString();
	}
}
