/*
 * Handles a status reply for BroadBandActivity. A code 0 reply is parsed into the activity's
 * infoResponse and becomes message 21792 when "success" is true. A non-zero code, a false or
 * missing flag, or a parse error each post message 10.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;

class BroadBandStatusCallback implements ResultCallback {
    final BroadBandActivity activity;

    BroadBandStatusCallback(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // BroadBandActivity clears handler when it is destroyed; a reply after that is dropped.
        HandlerManager.CallbackHandler handler = BroadBandActivity.handler;
        if (handler == null) {
            return;
        }
        // A non-zero code never touches infoResponse, so it keeps the value from an earlier reply.
        if (result.code == 0) {
            try {
                // Unparsable data posts 10, the same as a false flag.
                activity.infoResponse = new JSONObject(result.data.toString());
                // A missing or non-boolean "success" reads as false, so such a reply posts 10 even
                // though infoResponse was updated.
                if (activity.infoResponse.optBoolean("success")) {
                    handler.sendEmptyMessage(21792);
                } else {
                    handler.sendEmptyMessage(10);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(10);
            }
        } else {
            handler.sendEmptyMessage(10);
        }
    }
}
