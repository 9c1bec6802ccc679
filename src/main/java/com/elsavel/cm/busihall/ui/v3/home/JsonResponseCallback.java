/*
 * Handles a response for SearchActivity by hiding the loading indicator, parsing the payload into
 * hotSearchResponse and running it through SessionExpiryChecker. It then posts the outcome to the
 * screen's handler. The constructor supplies the codes for the not-expired and parse-error
 * outcomes, so one class can serve several requests.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response into hotSearchResponse and reports the outcome to handler with message
 * codes chosen by the caller.
 */
class JsonResponseCallback implements ResultCallback
{
    final SearchActivity activity;
    
    private final int failWhat;
    
    private final int errorWhat;
    
    JsonResponseCallback(SearchActivity activity, int failWhat, int errorWhat)
    {
        this.activity = activity;
        this.failWhat = failWhat;
        this.errorWhat = errorWhat;
    }
    
    @Override
    public void onResult(Result2 result)
    {
        activity.dismissLoading();
        // A nonzero result code sends no message; the loading indicator is only hidden.
        if (0 == result.code)
        {
            try
            {
                activity.hotSearchResponse = new JSONObject(result.data.toString());
                // When the checker reports an expired session, the msg string of the status object
                // goes out as message 8193; otherwise failWhat is sent.
                if (checkStatus(activity, activity.hotSearchResponse))
                {
                    Message message = activity.handler.obtainMessage();
                    message.obj = activity.hotSearchResponse.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                }
                else
                {
                    activity.handler.sendEmptyMessage(failWhat);
                }
            }
            catch (JSONException e1)
            {
                // A payload that is not a JSON object ends here and is reported as message
                // errorWhat.
                activity.handler.sendEmptyMessage(errorWhat);
                e1.printStackTrace();
            }
        }
        else
        {
            activity.dismissLoading();
        }
    }
    
    public boolean checkStatus(Context ctx, JSONObject object)
    {
        return new SessionExpiryChecker(ctx).isSessionExpired(object);
    }
}
