package com.elsavel.cm.busihall.util;

import android.content.Context;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second request path: sends through RequestHelper (device block, encryption, HttpManager2) and
 * hands the parsed reply to the caller's handler as message what.
 */
public class CommonRequester {
	private static CommonRequester instance;

	public static synchronized CommonRequester getInstance() {
		if (instance == null) {
			instance = new CommonRequester();
		}
		return instance;
	}

	public void sendPlainRequest(String path, String body, int what, Context context, HandlerManager.CallbackHandler handler) {
		send(context, path, body, handler, what);
	}

	public void sendOfferRequest(Context context, String path, HandlerManager.CallbackHandler handler, String body, int what) {
		send(context, path, body, handler, what);
	}

	public void sendFormRequest(Context context, String path, String body, int what, HandlerManager.CallbackHandler handler) {
		send(context, path, body, handler, what);
	}

	public void sendCategoryRequest(Context context, HandlerManager.CallbackHandler handler, String path, String body, int what) {
		send(context, path, body, handler, what);
	}

	private void send(Context context, String path, String body, HandlerManager.CallbackHandler handler, int what) {
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(context);
		helper.post(path, body, new JsonResponseCallback(this, handler, what));
	}

	public String buildSimpleRequestBody(String surfaceCode, String type, String itemId, String category) {
		return buildRequestBody(surfaceCode, type, itemId, category, null);
	}

	public String buildRequestBody(String surfaceCode, String type, String itemId, String category, String offerId) {
		JSONObject body = new JSONObject();
		try {
			body.put("surfaceCode", surfaceCode).put("type", type).put("itemId", itemId).put("category", category);
			if (offerId != null) {
				body.put("offerId", offerId);
			}
			return new JSONObject().put("body", body).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
