/*
 * Handles a response for the MoreAbout screen and forwards the outcome to MoreAbout's static
 * handler, but only while the progress dialog is still showing; otherwise the result is dropped.
 * Session expiry posts 8193 with the server's status message. A status code of 0 with result 1
 * posts 17, and with result 2 it posts 4352 carrying the message and offer id joined as text.
 * Other result values post nothing, while a non-zero status, a parse failure or a transport error
 * posts 4370.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MoreAboutCallback implements ResultCallback{
	final MoreAbout activity;

	MoreAboutCallback(MoreAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		// Gating on the progress dialog discards responses that arrive after that dialog has been
		// closed.
		if (this.activity.progressDialog.isShowing()) {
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
                		JSONObject  pack = body.optJSONObject("status");
                		JSONObject  data =body.optJSONObject("data");
                		Message        msg = MoreAbout.handler.obtainMessage();
                		if (pack.optInt("code") == 0) {
                			// Result values other than 1 and 2 fall to default and post no
                			// message, so the msg obtained above goes unused.
                			switch (data.optInt("result")) {
                			case 1:
                				MoreAbout.handler.sendEmptyMessage( 17 );
                				break;
                			case 2:
                				{
                					String tempOfferId=data.optString("offerId");
                					String tempMessage=data.optString("message");
    								// Example: message "Done" with offerId "A1" gives obj
    								// "Done@A1".
    								tempMessage += "@";
    								tempMessage += tempOfferId;
                					msg.what = 4352;
                					msg.obj = tempMessage;
                					MoreAbout.handler.sendMessage( msg );
                				}
                				break;
                			default:
                				break;
                			}
                		}else{
                			msg.obj = pack.optString("msg");
                			msg.what = 4370;
                			MoreAbout.handler.sendMessage( msg );
                		}
					}
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the status-error branch, a parse failure posts 4370 with no obj, so
                    // no server message is carried.
                    MoreAbout.handler.sendEmptyMessage( 4370 );
                }
            } else {
            	 MoreAbout.handler.sendEmptyMessage( 4370 );
            }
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
