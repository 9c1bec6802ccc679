/*
 * Handles a detail-page request result by hiding the loading indicator first, parsing the body
 * into the activity's shared response field, and posting exactly one message to the static handler
 * of ServiceBusinessDetail. An expired session posts 8193 carrying the server's status message.
 * Any other parsed response posts the failure code given at construction. Bad JSON posts 20010,
 * and a nonzero result code posts 1.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class DetailCodeResponseHandler implements ResultCallback {
    final ServiceBusinessDetail detail;
    /**
     * Message code posted when the session is not expired; the caller chooses it, so one class can
     * serve several requests.
     */
    private final int failureCode;

    DetailCodeResponseHandler(ServiceBusinessDetail detail, int failureCode) {
        this.detail = detail;
        this.failureCode = failureCode;
    }

    @Override
    public void onResult(Result2 result) {
        detail.dismissLoading();
        if (result.code == 0) {
            try {
                detail.response = new JSONObject(result.data.toString());
                if (checkStatus(detail,detail.response)) {
                    Message message = ServiceBusinessDetail.handler.obtainMessage();
                    message.obj = detail.response.optJSONObject("status")
                            .optString("msg");
                    message.what = 8193;
                    ServiceBusinessDetail.handler.sendMessage(message);
                } else {
                    ServiceBusinessDetail.handler.sendEmptyMessage(failureCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ServiceBusinessDetail.handler.sendEmptyMessage(20010);
            }
        } else {
            ServiceBusinessDetail.handler.sendEmptyMessage(1);
        }
    }

    // 检查登录是否过期
    public boolean checkStatus(Context activity, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(activity);
        return checker.isSessionExpired(response);
    }
}
