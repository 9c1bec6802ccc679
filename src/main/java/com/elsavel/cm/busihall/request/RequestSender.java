/*
 * Posts a callback's path with a body built from the current login number, through a RequestHelper
 * set up for synchronous requests with the given error listener. The login number is read from the
 * application's global data at every send.
 */
package com.elsavel.cm.busihall.request;

import android.content.Context;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestBodyBuilder;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

import java.util.Map;

public class RequestSender {

	private Map<String, Object> params;

	private ElsaVelApplication app;
	private RequestHelper helper;

	public RequestSender(Context context, ErrorCallback errorCallback) {
		// The context's application must be an ElsaVelApplication, or this cast throws
		// ClassCastException.
		app = (ElsaVelApplication) context.getApplicationContext();
		params = app.getGlobalData();
		helper = RequestHelper.getInstance();
		helper.init(context);
		helper.setListener(errorCallback);
		helper.setSync(true);
	}

	public void send(BaseJsonCallback callback) {
		helper.post(callback.path, loadLoginNumber(), callback);
	}

	private String loadLoginNumber() {
		RequestBodyBuilder builder = new RequestBodyBuilder(app);
		String loginNumber = null;
		// Read on each send, so a login change between chained requests is picked up; a missing
		// entry passes null to buildMobileBody.
		loginNumber = (String) params.get("currentLoginNumber");
		return builder.buildMobileBody(loginNumber);
	}
}
