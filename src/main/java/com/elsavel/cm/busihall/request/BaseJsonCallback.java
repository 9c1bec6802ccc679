/*
 * Turns a raw HTTP result into onSuccess or onError calls. A missing or failed result, unparsable
 * JSON and a nonzero status code each reach onError with its own code, and a zero status code
 * passes the "data" object to onSuccess. Subclasses keep the request path that RequestSender posts
 * to.
 */
package com.elsavel.cm.busihall.request;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonCallback implements ResultCallback {

	protected String path;

	public BaseJsonCallback(String path) {
		this.path = path;
	}

	public BaseJsonCallback() {
	}

	public abstract void onSuccess(JSONObject data);

	public abstract void onError(int code, JSONObject data);

	@Override
	public void onResult(Result2 result) {

		// A nonzero transport code or missing data ends here with no JSON passed on.
		if (null == result || null == result.data || result.code != 0) {
			onError(48, null);
			return;
		} else {
			try {
				JSONObject json = new JSONObject(result.data.toString());
				// A status code containing -110120 stores its message in a static field of
				// SessionExpiryChecker before the usual success or error handling.
				if (json.optJSONObject("status")!=null&&json.optJSONObject("status").optString("code") != null&&json.optJSONObject("status").optString("code").contains("-110120")) {
					SessionExpiryChecker.errorMessage = json.optJSONObject("status").optString("msg");
				}
				JSONObject status = json.optJSONObject("status");
				// optInt gives 0 when the code is absent or not numeric, which counts as success;
				// onSuccess receives null when "data" is missing.
				if (0 == status.optInt("code")) {
					onSuccess(json.optJSONObject("data"));
				} else {
					onError(32, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				onError(16, null);
			}

		}
	}
}
