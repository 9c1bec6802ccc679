/*
 * Sends one phone-business request whose JSON body carries the service id and mobile number, for
 * example {"body":{"serviceId":"X","mobileNo":"Y"}}. Each requester makes a single
 * SingleResponseHandler in its constructor and reuses it for every send, and that handler passes
 * the reply to the given callback.
 */
package com.elsavel.cm.busihall.ui.service.forms.request;

import com.elsavel.cm.busihall.data.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于请求手机相关业务，请求体包含服务id和手机号。
 */
public class MobileServiceRequester implements RequestSender {

	private ResponseHandler responseHandler;
	
	public MobileServiceRequester(ResponseHandler.Callback callback) {
		responseHandler = new SingleResponseHandler(this, callback);
	}

	@Override
	public void send(RequestHelper helper, RequestParams2 params) {
		String body = buildBody(params.serviceId, params.mobileNo);
		// The helper must already be set up by the caller; this class only builds the body and
		// posts it.
		helper.post(params.endpoint, body, responseHandler);
	}
	
	private String buildBody(String serviceId, String mobileNo){
		JSONObject body = new JSONObject();
		JSONObject bodyContent = new JSONObject();
		
		try {
			bodyContent.put("serviceId", serviceId);
			bodyContent.put("mobileNo", mobileNo);
			body.put("body", bodyContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}
}
