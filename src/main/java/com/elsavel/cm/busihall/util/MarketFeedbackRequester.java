/*
 * Sends the market feedback request. It configures the shared RequestHelper for synchronous use,
 * registers FeedbackCallback for errors, and posts a JSON body to the URL from the
 * getMarketFeedback string resource with FeedbackResponseHandler as the result callback.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 请求营销反馈信息
 */
public class MarketFeedbackRequester {
	private ElsaVelApplication app;
	private Context context;

	public MarketFeedbackRequester(Context context) {
		super();
		this.context = context;
		// The application object must be an ElsaVelApplication, or this cast throws in the
		// constructor.
		this.app = ((ElsaVelApplication) context.getApplicationContext());
	}

	public void requestMarketFeedback(JSONObject marketParam) {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(context);
		requestHelper.setListener(new FeedbackCallback(this));
		String url = context.getString(R.string.getMarketFeedback);
		// The body has the shape {"body": {"mobileNo", "marketParam", "aoiToken"}}.
		requestHelper.post(url, buildRequestBody(marketParam), new FeedbackResponseHandler(this));
	}

	private String buildRequestBody(JSONObject marketParam) {
		JSONObject bodyJson = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if (app != null) {
				// The number comes from the session key "currentLoginNumber", and the key is left
				// out when app is null.
				bodyJson.put("mobileNo", app.getSession().get("currentLoginNumber"));
			}
			bodyJson.put("marketParam", marketParam);
			// A non-empty AppConfig.pendingUrl takes priority. Otherwise the token is read from
			// the "aoiToken" preferences under "token", defaulting to "".
			if (!TextUtils.isEmpty(AppConfig.pendingUrl)) {
				bodyJson.put("aoiToken", AppConfig.pendingUrl);
			} else {
				SharedPreferences sharedPreferences = context.getSharedPreferences("aoiToken", Context.MODE_PRIVATE);
				String token = sharedPreferences.getString("token", "");
				bodyJson.put("aoiToken", token);
			}
			// If any put throws before this line, body stays empty and the request is sent as
			// "{}".
			body.put("body", bodyJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return body.toString();
	}
}
