/*
 * Builds and posts the activity-share request for a mobile number to /sactivity/share. The
 * constructor binds the shared RequestHelper to the application, switches it to sync mode and
 * reads the cached homeData item once, so a token cached after construction is not seen by this
 * object. Each request looks for an activeAddr host in the cached splash_data config, or in
 * BeanHolder's bean when the cache has none. With that host the body goes through postEncrypted;
 * otherwise it goes through post to the helper's base URL.
 */
package com.elsavel.cm.busihall.data;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.util.BeanHolder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationRequest {
	// 请求发起者
	private ElsaVelApplication app;
	// 请求器
	private RequestHelper requestHelper;
	// 路径
	private String sharePath = "/sactivity/share";
	private MenuItem2 homeData;

	public ActivationRequest(ElsaVelApplication app){
		this.app = app;
		requestHelper = RequestHelper.getInstance();
		// setSync changes the shared singleton, so this also decides the flag for later requests
		// made by any other holder of RequestHelper.
		requestHelper.setSync(true);
		requestHelper.init(app);
		homeData = (MenuItem2)app.getCache().get("homeData");
	}
	public void requestActivation(String mobileNo, ResultCallback callback) {
		HomeConfig splashData = (HomeConfig) app.getCache().get("splash_data");
		if(splashData==null){
			splashData = BeanHolder.getBean();
		}
		// A missing config, a null or empty address map, or a map without activeAddr all fall
		// through to post against the base URL below.
		if (splashData!=null&&splashData.addresses!=null&&splashData.addresses.size()!=0) {
			Map<String, String> addresses = splashData.addresses;
			if (addresses.containsKey("activeAddr")) {
				String host = addresses.get("activeAddr");
				requestHelper.postEncrypted(host, sharePath, buildBody(mobileNo), callback);
				return;
			}
		}
		requestHelper.post(sharePath, buildBody(mobileNo), callback);
	}
	/**
	 * Like requestActivation, but the body also carries "type".
	 */
	public void requestActivationWithType(String mobileNo, int type,ResultCallback callback) {
		HomeConfig splashData = (HomeConfig) app.getCache().get("splash_data");
		if(splashData==null){
			splashData = BeanHolder.getBean();
		}
		if (splashData!=null&&splashData.addresses!=null&&splashData.addresses.size()!=0) {
			Map<String, String> addresses = splashData.addresses;
			if (addresses.containsKey("activeAddr")) {
				String host = addresses.get("activeAddr");
				requestHelper.postEncrypted(host, sharePath,buildActivationBody(mobileNo, type),  callback);
				return;
			}
		}
		requestHelper.post(sharePath, buildActivationBody(mobileNo, type), callback);
	}
	/**
	 * Same body as buildBody plus a numeric type; e.g. type 2 with no cached token gives
	 * {"body":{"mobileNo":m,"actId":"1003","type":2}}.
	 */
	private String buildActivationBody(String mobileNo, int type) {
		JSONObject result = new JSONObject();
		JSONObject obj = new JSONObject();
		try {
			obj.put("mobileNo", mobileNo);
			obj.put("actId", "1003");
			obj.put("type", type);
			// The token key is added only when homeData, its detail and a non-empty token are all
			// present; otherwise the key is left out rather than sent blank.
			if (homeData!=null&&homeData.detail!=null&&!TextUtils.isEmpty(homeData.detail.token)) {
				obj.put("token", homeData.detail.token);
			}
			result.put("body", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	private String buildBody(String mobileNo) {
		JSONObject result = new JSONObject();
		JSONObject obj = new JSONObject();
		try {
			// 手机号
			obj.put("mobileNo", mobileNo);
			obj.put("actId", "1003");
			if (homeData!=null&&homeData.detail!=null&&!TextUtils.isEmpty(homeData.detail.token)) {
				obj.put("token", homeData.detail.token);
			}
			result.put("body", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
}
