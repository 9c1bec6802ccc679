/*
 * Receives the discount-list reply, hides the loading indicator and turns the result into a
 * message for DiscountSubPage's handler. With a zero result code and parseable JSON, the reply is
 * stored in the page's response field first. It then posts 8193 if the session has expired and 1
 * otherwise; a non-zero code or a parse failure posts 0.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SubPageResponseHandler
  implements ResultCallback
{
  final DiscountSubPage page;

  SubPageResponseHandler(DiscountSubPage page)
  {
    this.page = page;
  }

  @Override
  public void onResult(Result2 result)
  {
    this.page.dismissLoading();
    if (result.code == 0)
      try {
        this.page.response = new JSONObject(result.data.toString());
        // When the session has expired, the status msg then goes into
        // the 8193 login dialog.
        if (isSessionExpired(this.page, this.page.response)) {
          Message message = this.page.handler.obtainMessage();
          message.obj = this.page.response.optJSONObject("status").optString("msg");
          message.what = 8193;
          this.page.handler.sendMessage(message);
        } else {
          this.page.handler.sendEmptyMessage(1);
        }
        return;
      } catch (JSONException e) {
        this.page.handler.sendEmptyMessage(0);
        e.printStackTrace();
        return;
      }
    this.page.handler.sendEmptyMessage(0);
  }

  /**
   * Builds a new SessionExpiryChecker on every call.
   */
  public boolean isSessionExpired(Context context, JSONObject obj)
  {
    return new SessionExpiryChecker(context).isSessionExpired(obj);
  }
}
