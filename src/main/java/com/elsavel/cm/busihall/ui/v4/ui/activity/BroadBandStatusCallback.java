package com.elsavel.cm.busihall.ui.v4.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

/**
 * A true success flag posts 21792; a false flag or a non-zero code posts 10.
 */
class BroadBandStatusCallback implements ResultCallback {
    final BroadBandActivity activity;

    BroadBandStatusCallback(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // Unparsable data posts nothing, so the screen receives neither message.
                activity.infoResponse = new JSONObject(result.data.toString());
                if (activity.infoResponse.optBoolean("success")) {
                    BroadBandActivity.session.sendEmptyMessage(21792);
                } else {
                    BroadBandActivity.session.sendEmptyMessage(10);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            BroadBandActivity.session.sendEmptyMessage(10);
        }
    }
}
