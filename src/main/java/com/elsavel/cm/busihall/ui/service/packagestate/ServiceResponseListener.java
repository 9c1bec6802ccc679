/*
 * Handles a Result2 for the screen by hiding its loading indicator and reporting the outcome to
 * messageHandler. A zero code has its data parsed into state.json and checked for session expiry.
 * An expired session sends 8193 with the status msg text, and every other zero-code outcome,
 * including a JSON parse failure, sends 10. A nonzero code sends 0.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceResponseListener implements ResultCallback{
    final ServicePackageState state;

    ServiceResponseListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden first, so it closes on every outcome.
        state.dismissLoading();

        if(result.code == 0){
            try{
                // The parsed object is kept in state.json, so it stays on the screen after this
                // call.
                state.json = new JSONObject(result.data.toString());

                if(checkResponse(state, state.json)){
                    Message message = state.messageHandler.obtainMessage();
                    message.obj = state.json.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    state.messageHandler.sendMessage(message);

                    // Returning here skips the message 10 sent below.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached both when the session is still valid and when the JSON could not be parsed.
            state.messageHandler.sendEmptyMessage(10);
        }else{
            state.messageHandler.sendEmptyMessage(0);
        }
    }

    /**
     * A new SessionExpiryChecker is built for each call, and the result is true when it judges the
     * session expired.
     */
    public boolean checkResponse(Context context, JSONObject jo){
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(jo);
    }
}
