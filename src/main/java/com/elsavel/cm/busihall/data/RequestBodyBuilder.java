/*
 * Builds {"body":{...}} JSON strings, but only while CommonUtils.isLoggedIn reports a login;
 * otherwise each builder returns an empty string instead of null. The type chosen at construction
 * decides whether buildMobileBody sends its value as mobileNo (type 0) or orderNo (any other
 * value).
 */
package com.elsavel.cm.busihall.data;

import android.content.Context;

import com.elsavel.cm.busihall.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {
	private Context context;
	// 0为手机号码，1为订单号
	private int type;
	
	public RequestBodyBuilder(Context context){
		this(context, 0);
	}
	
	public RequestBodyBuilder(Context context, int type){
		this.context = context;
		this.type = type;
	}
	/**
	 * @param mobileNo 用户的手机号码
	 */
	public String buildTokenBody(String token, String mobileNo){
        // Produces {"body":{"mobileNo":m,"activeId":1001,"token":t}}; here the id is a JSON
        // number, whereas ActivationRequest sends actId as a string.
        String body = "";
        if (CommonUtils.isLoggedIn(context)) {
        	JSONObject result = new JSONObject();
        	JSONObject obj = new JSONObject();
        	try {
        		// 手机号
        		obj.put("mobileNo", mobileNo);
        		obj.put("activeId", 1001);
				// token
        		obj.put("token", token);
        		result.put("body", obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	body = result.toString();
		}
        return body;
	}
	
	public String buildMobileBody(String mobileNo){
        String body = "";
        if (CommonUtils.isLoggedIn(context)) {
        	JSONObject json = new JSONObject();
        	JSONObject body1 = new JSONObject();
        	try {
				// Any type other than 0 counts as an order number; e.g. type 1 with "A1" gives
				// {"body":{"orderNo":"A1"}}.
				if (type == 0) {
					body1.put("mobileNo", mobileNo);
				}else{
					body1.put("orderNo", mobileNo);
				}
				json.put("body", body1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	body = json.toString();
		}
        return body;
	}
	/**
	 * mobileNo and offerId are put side by side; with org.json a null value removes the key
	 * instead of writing null.
	 */
	public String buildOfferBody(String mobileNo, String offerId){
		String body = "";
		  if (CommonUtils.isLoggedIn(context)) {
			JSONObject json = new JSONObject();
			JSONObject body1 = new JSONObject();
			try {
				body1.put("mobileNo", mobileNo);
				body1.put("offerId", offerId);
				json.put("body", body1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			body = json.toString();
		}
		return body;
	}
}
