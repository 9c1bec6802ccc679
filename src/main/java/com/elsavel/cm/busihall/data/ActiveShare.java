/*
 * Posts share requests for an activity. Each public method builds a JSON string {"body":{...}}
 * holding mobileNo, an actId of "1003" (share) or "1004" (forward) and, when logged in, the token,
 * then sends it through RequestHelper. A base URL is taken from the "activeAddr" entry of the
 * session's "splash_data" bean when present; otherwise the overload without a URL is used. The
 * constructor sets the helper to POST with the application as context, once.
 */
package com.elsavel.cm.busihall.data;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.bean.home.LoginBean;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */
public class ActiveShare {
	private ElsaVelApplication application;
	private RequestHelper requestHelper;
	private String path = "/sactivity/share";
	private LoginBean loginedDate;

	public ActiveShare(ElsaVelApplication application) {
		this.application = application;
		requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setPost(true);
		requestHelper.setContext(application);
		// The login bean is captured here, so build this object after "homeData" is in the
		// session; if it is absent now, no request from this object carries a token.
		loginedDate = (LoginBean) application.getSession().get("homeData");
	}

	/**
	 * 分享操作 actId 1003
	 */
	public void share(String mobileNo, LoadCallback loadCallback) {
		SplashBean splashBean = (SplashBean) application.getSession().get(
				"splash_data");
		// A missing splash bean, a null or empty map, or no "activeAddr" key each drop to the
		// URL-less call below.
		if (splashBean != null) {
			Map<String, String> ipAddr = splashBean.ipAddrs;
			if (ipAddr != null && ipAddr.size() != 0
					&& ipAddr.containsKey("activeAddr")) {
				String activeUrl = ipAddr.get("activeAddr");
				requestHelper.clientSendRequest(activeUrl, path,
						LoadActiveParams(mobileNo), loadCallback);
				// Returning here keeps the fallback call below from sending the same request a
				// second time.
				return;
			}
		}

		requestHelper.clientSendRequest(path, LoadActiveParams(mobileNo),
				loadCallback);

	}

	/**
	 * 帮他人分享使用 1004
	 */
	public void forwardShare(String path, String mobileNo,
			LoadCallback loadCallback) {
		SplashBean splashBean = (SplashBean) application.getSession().get(
				"splash_data");
		if (splashBean != null) {
			Map<String, String> ipAddr = splashBean.ipAddrs;
			if (ipAddr != null && ipAddr.size() != 0
					&& ipAddr.containsKey("activeAddr")) {
				String activeUrl = ipAddr.get("activeAddr");
				// Here path is the caller's parameter, which shadows the "/sactivity/share" field.
				requestHelper.clientSendRequest(activeUrl, path,
						ForwardParams(mobileNo), loadCallback);
				return;
			}
		}

		requestHelper.clientSendRequest(path, ForwardParams(mobileNo),
				loadCallback);
	}

	private String ForwardParams(String mobileNo) {

		JSONObject result = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", mobileNo);
			body.put("actId", "1004");
			// The token key is left out entirely when there is no login bean or when its token is
			// null or empty.
			if (null != loginedDate && null != loginedDate.loginedDate) {
				if (!TextUtils.isEmpty(loginedDate.loginedDate.token)) {
					body.put("token", loginedDate.loginedDate.token);
				}
			}
			result.put("body", body);
		} catch (JSONException e) {
			// On a JSON error the partly built object is still serialized, so the result is at
			// least "{}".
			e.printStackTrace();
		}
		return result.toString();

	}

	/**
	 * 带类型的分享操作
	 */
	public void share(String mobileNo, int type, LoadCallback loadCallback) {
		SplashBean splashBean = (SplashBean) application.getSession().get(
				"splash_data");
		if (splashBean != null) {
			Map<String, String> ipAddr = splashBean.ipAddrs;
			if (ipAddr != null && ipAddr.size() != 0
					&& ipAddr.containsKey("activeAddr")) {
				String activeUrl = ipAddr.get("activeAddr");
				requestHelper.clientSendRequest(activeUrl, path,
						LoadActiveParams(mobileNo, type), loadCallback);
				return;
			}
		}
		requestHelper.clientSendRequest(path, LoadActiveParams(mobileNo, type),
				loadCallback);
	}

	private String LoadActiveParams(String mobileNo, int type) {
		JSONObject result = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", mobileNo);
			body.put("actId", "1003");
			// type goes in as a JSON number, while actId stays a string.
			body.put("type", type);
			if (null != loginedDate && null != loginedDate.loginedDate) {
				if (!TextUtils.isEmpty(loginedDate.loginedDate.token)) {
					body.put("token", loginedDate.loginedDate.token);
				}
			}
			result.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	private String LoadActiveParams(String mobileNo) {
		JSONObject result = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", mobileNo);
			body.put("actId", "1003");
			if (null != loginedDate && null != loginedDate.loginedDate) {
				if (!TextUtils.isEmpty(loginedDate.loginedDate.token)) {
					body.put("token", loginedDate.loginedDate.token);
				}
			}
			result.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();

	}
}
