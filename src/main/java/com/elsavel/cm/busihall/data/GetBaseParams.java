/*
 * Builds JSON request strings shaped {"body":{...}}, returning an empty string instead when
 * ElsaVelUtil reports that the user is not logged in. The type given at construction picks the
 * body key for two of the builders: 0 puts the number under "mobileNo", and any other value puts
 * it under "orderNo".
 */
package com.elsavel.cm.busihall.data;

import android.content.Context;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.LoginBean;
import com.elsavel.cm.busihall.util.ElsaVelUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取登陆参数
 * 
 */
public class GetBaseParams {

	private Context context;
	/** 
	 * 0 按手机号查询
	 * 其他 按订单号查询
	 */
	private int type = 0;

	/**
	 * Defaults to type 0, the mobile-number lookup.
	 */
	public GetBaseParams(Context context) {
		this(context, 0);
	}

	public GetBaseParams(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * 获取带token的手机号参数，未登录时返回空串
	 */
	public String getLoginMobileNoParam(String token, String loginNumber) {
		// An empty string, not null, signals a logged-out user to callers.
		String result = "";
		if (ElsaVelUtil.getLoginStatus(context)) {
			JSONObject params = new JSONObject();
			JSONObject body = new JSONObject();
			try {
				body.put("mobileNo", loginNumber);
				// Sent as the number 1001 under "activeId", not under the "actId" key used by the
				// other builder.
				body.put("activeId", 1001);
				body.put("token", token);
				params.put("body", body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = params.toString();
		}
		return result;
	}

	public String getLoginMobileNoParam(String loginNumber) {
		String result = "";
		if (ElsaVelUtil.getLoginStatus(context)) {
			JSONObject params = new JSONObject();
			JSONObject body = new JSONObject();
			try {
				if (type == 0) {
					body.put("mobileNo", loginNumber);
				} else {
					body.put("orderNo", loginNumber);
				}
				params.put("body", body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = params.toString();
		}
		return result;
	}

	public String getLoginMobileAndCategoryCodeParam(String loginNumber,
			String categoryCode) {
		String result = "";
		if (ElsaVelUtil.getLoginStatus(context)) {
			JSONObject params = new JSONObject();
			JSONObject body = new JSONObject();
			try {
				if (type == 0) {
					body.put("mobileNo", loginNumber);
				} else {
					body.put("orderNo", loginNumber);
				}
				// 类别编码非空时追加 "?" 和登录token
				categoryCode = !TextUtils.isEmpty(categoryCode) ? categoryCode +
						"?" + ((LoginBean) ((ElsaVelApplication) context.getApplicationContext())
						.getSession().get("homeData")).loginedDate.token : categoryCode;
				// By this point a non-empty categoryCode has gained "?" plus the session token,
				// e.g. "A1" becomes "A1?" followed by the token. That lookup reads the "homeData"
				// bean with no null check, so a missing bean throws NullPointerException, which
				// the JSONException catch does not stop. Empty codes pass through unchanged.
				body.put("actId",categoryCode);
				
				params.put("body", body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = params.toString();
		}
		return result;
	}

	/**
	 * Ignores type and always uses "mobileNo".
	 */
	public String checkPayNo(String loginNo, String offerId) {
		String result = "";
		if (ElsaVelUtil.getLoginStatus(context)) {
			JSONObject params = new JSONObject();
			JSONObject body = new JSONObject();
			try {
				body.put("mobileNo", loginNo);
				body.put("offerId", offerId);
				params.put("body", body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = params.toString();
		}
		return result;
	}

}
