/*
 * Handles a request result for the position and layout it was built with, and reports the outcome
 * to AdapterForActivities.pageHandler. Each message carries the position in arg1 and the layout in
 * obj. what is 1 only when the result code is 0, the session has not expired and parseCategories
 * returns an empty string. An expired session sends no message, and every other outcome sends what
 * 2.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

    /**
	 * @ClassName: BusinessCheckCallback
	 * @Description: 请求结果回调，根据解析结果向界面发送消息
	 */
	class BusinessCheckCallback implements ResultCallback {
		final AdapterForActivities activities;
		private final int position;
		private final RelativeLayout layout;

		BusinessCheckCallback(AdapterForActivities activities, int position, RelativeLayout layout) {
			this.activities = activities;
			this.position = position;
			this.layout = layout;
		}

		@Override
		public void onResult(Result2 r) {
			if (r.code == 0) {
				// 请求成功
				String resultJson = r.data.toString();
				try {
				    JSONObject jsonObject = new JSONObject(r.data.toString());
				    //验证session 是否过期
                    if (isSessionExpired(activities.activity.getApplicationContext(), jsonObject)) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
				// null and non-empty results are both sent as what 2; only an empty string gives
				// what 1.
				String result = activities.parseCategories(resultJson);
				if (result == null) {
					Message msg = Message.obtain();
					msg.what = 2;
					msg.arg1 = this.position;
					msg.obj = this.layout;
					activities.pageHandler.sendMessage(msg);
					return;
				}
				if (result.equals("")) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.arg1 = this.position;
					msg.obj = this.layout;
					activities.pageHandler.sendMessage(msg);
				}
				else {
					Message msg = Message.obtain();
					msg.what = 2;
					msg.arg1 = this.position;
					msg.obj = this.layout;
					activities.pageHandler.sendMessage(msg);
				}

			}
			else {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.arg1 = this.position;
				msg.obj = this.layout;
				activities.pageHandler.sendMessage(msg);
			}
		}

        /**
         * Builds a new SessionExpiryChecker from the given context on each call and returns its
         * verdict; the initial true is always overwritten.
         */
        public boolean isSessionExpired(Context context, JSONObject jsonRet) {
            boolean validated = true;

            SessionExpiryChecker sec = new SessionExpiryChecker(context);

            // 验证session是否过期
            validated = sec.isSessionExpired(jsonRet);

            return validated;
        }
    }
