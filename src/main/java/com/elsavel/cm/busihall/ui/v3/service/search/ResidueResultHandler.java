/*
 * Handles each reply to one of the residue screen's outstanding requests. It marks the request
 * finished and parses the body. An expired session is reported as message 8449 with the server
 * text. Otherwise the reply is stored in the activity field chosen by the request code, and that
 * code is sent. Unparseable bodies send 20010 and failed calls send 1. While firstLoad is set,
 * such a failure is also logged as a business tracking event.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

class ResidueResultHandler implements ResultCallback {
    private final int requestCode;
    final ServicePackageResidueActivity residueActivity;

    ResidueResultHandler(ServicePackageResidueActivity activity, int requestStep) {
        this.residueActivity = activity;
        this.requestCode = requestStep;
    }

    @Override
    public void onResult(Result2 result) {
        // Decremented for every reply, failures included, so loading hides when the last
        // outstanding reply arrives. With pendingRequests at 2, the first reply leaves 1 and the
        // indicator stays; the second leaves 0 and hides it.
        residueActivity.pendingRequests--;
        if (residueActivity.pendingRequests <= 0) {
            residueActivity.dismissLoading();
        }
        if (result.code == 0) {
            try {
                Context mContext = residueActivity;
                JSONObject responseObj = new JSONObject(result.data.toString());
                if (checkResult(mContext, responseObj)) {
                    Message msg = ServicePackageResidueActivity.handler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8449;
                    ServicePackageResidueActivity.handler.sendMessage(msg);
                } else {
                    // Codes 8193, 8194 and 8195 each fill their own response field before the
                    // message is sent, so the handler reads this reply. Any other code only sends
                    // the message.
                    if (requestCode == 8193)
                        residueActivity.flowShareResponse = new JSONObject(result.data.toString());
                    else if (requestCode == 8195)
                        residueActivity.whiteListResponse = new JSONObject(result.data.toString());
                    else if (requestCode == 8194)
                        residueActivity.freeRestResponse = new JSONObject(result.data.toString());
                    ServicePackageResidueActivity.handler.sendEmptyMessage(requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ServicePackageResidueActivity.handler.sendEmptyMessage(20010);

                // firstLoad is cleared after the first logged failure, so later failures are not
                // tracked again.
                if (residueActivity.firstLoad) {
                    WebtrendsUtil.trackBizTrans("IQ_LLCX", "-99", residueActivity.getString(R.string.exception_data_is_null));
                    residueActivity.firstLoad = false;
                }
            }
        } else {
            ServicePackageResidueActivity.handler.sendEmptyMessage(1);

            if (residueActivity.firstLoad) {
                WebtrendsUtil.trackBizTrans("IQ_LLCX", "-99", residueActivity.getString(R.string.exception_data_is_null));
                residueActivity.firstLoad = false;
            }
        }
    }

    public boolean checkResult(Context c, JSONObject responseObj) {
        return new SessionExpiryChecker(c).isSessionExpired(responseObj);
    }
}
