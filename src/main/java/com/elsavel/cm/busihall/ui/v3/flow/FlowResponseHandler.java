/*
 * Turns a flow-data reply into a message for FlowThroughConnectionActivity, after hiding the
 * loading indicator. requestType, chosen by the caller, is the message code posted on success.
 * Only for type 0 is the parsed reply stored in the activity's response field, which onMessage
 * reads in case 0.
 */
package com.elsavel.cm.busihall.ui.v3.flow;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class FlowResponseHandler
  implements ResultCallback
{
  final FlowThroughConnectionActivity activity;
  /**
   * Also serves as the success message code; loadFlowData is called with 0.
   */
  private final int requestType;

  FlowResponseHandler(FlowThroughConnectionActivity activity, int requestType)
  {
    this.activity = activity;
    this.requestType = requestType;
  }

  @Override
  public void onResult(Result2 result)
  {
    this.activity.dismissLoading();
    // A non-zero result code posts 1, the same as a request error. A JSON parse failure is
    // logged and also posts 1.
    if (result.code == 0)
      try {
        JSONObject response = new JSONObject(result.data.toString());
        // When the session has expired, the status msg then goes to
        // the activity as 8193.
        if (isSessionExpired(this.activity, response)) {
          Message message = this.activity.handler.obtainMessage();

          // The reply is parsed again here instead of reusing response; both parses give the same
          // status msg.
          message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
          message.what = 8193;
          this.activity.handler.sendMessage(message);
        } else {
          if (0 == this.requestType)
            this.activity.response = new JSONObject(result.data.toString());
          this.activity.handler.sendEmptyMessage(this.requestType);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessage(1);
      }
    else
      this.activity.handler.sendEmptyMessage(1);
  }

  public boolean isSessionExpired(Context context, JSONObject json) {
    return new SessionExpiryChecker(context).isSessionExpired(json);
  }
}
