/*
 * Handles the response of an AutoPayActivity request: it hides the activity's loading state,
 * parses the body into activity.response and reports the outcome as one message to the activity's
 * handler. A nonzero result code posts what 1, a body that is not JSON posts 20010, a response for
 * which isSessionExpired returns true posts 8193 with status.msg as obj, and any other parsed
 * response posts the successWhat given at construction.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class AutoPayCallback implements ResultCallback {

    final AutoPayActivity activity;
    private final int successWhat;

    AutoPayCallback(AutoPayActivity activity, int successWhat) {
        this.activity = activity;
        this.successWhat = successWhat;
    }

        @Override
		public void onResult(Result2 result) {
		    activity.dismissLoading();
			if(result.code==0){
				try {
		            // The parsed response is kept on the activity because the successWhat message
		            // carries no payload of its own.
		            activity.response=new JSONObject(result.data.toString());
		            if(checkStatus(activity,activity.response)){
		            	Message message=activity.handler.obtainMessage();
		            	message.obj=activity.response.optJSONObject("status").optString("msg");
		            	message.what=8193;
		             	activity.handler.sendMessage(message);
		            }else{
		                activity.handler.sendEmptyMessage(successWhat);
		            }
				} catch (JSONException e) {
					e.printStackTrace();
					activity.handler.sendEmptyMessage(20010);
				}
			}else{
			    activity.handler.sendEmptyMessage(1);
			}
		}

        public boolean checkStatus(Context context, JSONObject jsonObject) {
            SessionExpiryChecker checker = new SessionExpiryChecker(context);
            return checker.isSessionExpired(jsonObject);
        }
	}
