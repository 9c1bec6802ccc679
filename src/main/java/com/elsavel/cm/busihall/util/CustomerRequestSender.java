package com.elsavel.cm.busihall.util;

import android.content.Context;

import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the customer's marketing pop-ups; the whole reply comes back to handler as message what.
 */
public class CustomerRequestSender {

	public static void sendRequest(Context context, String url, HandlerManager.CallbackHandler handler, int what) {
		JSONObject request = new JSONObject();
		try {
			request.put("body", new JSONObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommonRequester.getInstance().sendOfferRequest(context, url, handler, request.toString(), what);
	}
}
