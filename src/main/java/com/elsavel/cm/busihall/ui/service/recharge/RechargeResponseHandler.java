/*
 * Handles a recharge-order request reply. On code 0 it stores the parsed data on order.infoJson.
 * It then posts 8209 with the status msg if the session expired, or the configured successWhat
 * otherwise. A non-zero code or unparseable data posts 1.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseHandler implements ResultCallback {
  final RechargeOrder order;
  /**
   * The message code posted on success, chosen by whoever builds this handler.
   */
  private final int successWhat;

  RechargeResponseHandler(RechargeOrder order, int successWhat) {
    this.order = order;
    this.successWhat = successWhat;
  }

  public boolean isSessionExpired(Context context, JSONObject json) {
    SessionExpiryChecker checker = new SessionExpiryChecker(context);
    return checker.isSessionExpired(json);
  }

  @Override
  public void onResult(Result2 result) {
    try {
      if (result.code == 0) {
        // Stored before the expiry check, so infoJson is set even when 8209 follows.
        this.order.infoJson = new JSONObject(result.data.toString());
        if (isSessionExpired(this.order, new JSONObject(result.data.toString()))) {
          Message message = this.order.handler.obtainMessage();
          message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
          message.what = 8209;
          this.order.handler.sendMessage(message);
        } else {
          this.order.handler.sendEmptyMessage(this.successWhat);
        }
      } else {
        this.order.handler.sendEmptyMessage(1);
      }
    } catch (JSONException e) {
      // A parse failure leaves infoJson unchanged and posts 1 with no text.
      this.order.handler.sendEmptyMessage(1);
      e.printStackTrace();
    }
  }
}
