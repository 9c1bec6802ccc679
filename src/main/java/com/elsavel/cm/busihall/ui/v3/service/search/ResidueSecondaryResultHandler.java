/*
 * Handles the reply of a further residue request. On success the parsed body goes into
 * btInfoResponse and message 84 is sent to the activity's static handler; otherwise message 1 is
 * sent.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONObject;

class ResidueSecondaryResultHandler implements ResultCallback {
    final ServicePackageResidueActivity residueActivity;

    ResidueSecondaryResultHandler(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    /**
     * This always returns false, so the 8449 session branch in onResult is never taken and every
     * parsed reply reaches btInfoResponse.
     */
    public boolean checkResult(Context context, JSONObject responseObj) {
        return false;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            // Any exception, including a parse failure, sends the failure message.
            // pendingRequests and loading are never touched.
            try {
                JSONObject responseObj = new JSONObject(result.data.toString());
                if (checkResult(residueActivity, responseObj)) {
                    Message msg = ServicePackageResidueActivity.handler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8449;
                    ServicePackageResidueActivity.handler.sendMessage(msg);
                } else {
                    // The reply is stored before message 84 is sent, so the handler reads this
                    // reply.
                    residueActivity.btInfoResponse = new JSONObject(result.data.toString());
                    ServicePackageResidueActivity.handler.sendEmptyMessage(84);
                }
            } catch (Exception exception) {
                ServicePackageResidueActivity.handler.sendEmptyMessage(1);
            }
        } else {
            ServicePackageResidueActivity.handler.sendEmptyMessage(1);
        }
    }
}
