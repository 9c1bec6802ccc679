/*
 * Parses a version-check response and reports the outcome to MoreAbout's static handler. Session
 * expiry posts 8193 with the status message. A status code of 0 posts 0 with a Version object, or
 * null when no appVersion is present. A non-zero status, a parse error or a transport error each
 * post 1 with no obj.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements ResultCallback {

	final MoreAbout activity;

	VersionCheckCallback(MoreAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				JSONObject body = new JSONObject(result.data.toString());
				if(isServerError(this.activity,body)){
					Message msg = MoreAbout.handler.obtainMessage(); 
					JSONObject pack = body.optJSONObject("status");
					msg.obj = pack.optString("msg");
					msg.what = 8193;
					MoreAbout.handler.sendMessage( msg );
				}else{
					JSONObject pack = body.optJSONObject("status");
					JSONObject response = body.optJSONObject("data");
					if (pack.optInt("code") == 0) {
						// version stays null when data has no appVersion object, so a what of 0
						// can arrive with a null obj.
						Version version = null;
						JSONObject appVersion = response
								.optJSONObject("appVersion");
						if (appVersion != null) {
							version = new Version();
							// Keys and fields do not match by name. forceUpgrade fills
							// versionCode and isNew fills forceUpdate. Keep the server side and the
							// readers of Version in step with this.
							version.versionCode = appVersion
									.optInt("forceUpgrade");
							version.forceUpdate = appVersion.optBoolean("isNew");
							version.versionName = appVersion.optString("version");
							version.updateDesc = appVersion.optString("whatsNew");
							version.downloadUrl = appVersion.optString("link");
							// Missing keys produce defaults rather than exceptions: 0 for the
							// numeric fields, false for isNew and "" for the strings.
							version.fileSize = appVersion.optLong("fileSize");
						}
						Message msg = MoreAbout.handler.obtainMessage();
						msg.what = 0;
						msg.obj = version;
						MoreAbout.handler.sendMessage(msg);
					} else {
						// send error handler
						Message msg = MoreAbout.handler.obtainMessage();
						msg.what = 1;
						MoreAbout.handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				// A parse failure is logged and posted as a failure.
				e.printStackTrace();
				Message msg = MoreAbout.handler.obtainMessage();
				msg.what = 1;
				MoreAbout.handler.sendMessage(msg);
			}
		} else {
			// send error handler
			Message msg = MoreAbout.handler.obtainMessage();
			msg.what = 1;
			MoreAbout.handler.sendMessage(msg);
		}
	}
	
	 /**
	  * Returns true only when SessionExpiryChecker reports expiry for root; a fresh checker is
	  * built on each call.
	  */
	 public boolean isServerError(Context context,JSONObject root){
		 SessionExpiryChecker expiryChecker=new SessionExpiryChecker(context);
			if(expiryChecker.isSessionExpired(root)){
				return true;
			}else{
				return false;
			}
	}

}
