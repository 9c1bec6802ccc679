/*
 * Result callback for a grade-selection request. It first hides the activity's loading indicator,
 * then stores the parsed reply on the activity. It reports the outcome only by posting to the
 * activity's static handler, so the activity's message handling decides what the user sees.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a Result2 to one message on the activity's handler: 8208, emptyMessageCode, 20010
 * for unparsable data, or 1 for a non-zero code.
 */
class BusinessGradeResponseHandler implements ResultCallback
{

    final ServiceBusinessGrade4GSelectionActivity activity;

    /**
     * The code to post when the session check returns false, chosen by whoever creates this
     * handler.
     */
    private final int emptyMessageCode;

    BusinessGradeResponseHandler(ServiceBusinessGrade4GSelectionActivity activity, int i)
    {
        this.activity = activity;
        emptyMessageCode = i;
    }

    @Override
    public void onResult(Result2 result)
    {
        activity.dismissLoading();
        if (result.code == 0)
        {
            try
            {
                // Parses the data's string form and keeps it on the activity so later handler code
                // can read it; a parse failure lands in the catch and posts 20010.
                activity.response = new JSONObject(result.data.toString());
                if (validate(activity, activity.response))
                {
                    Message message = ServiceBusinessGrade4GSelectionActivity.handler.obtainMessage();
                    message.obj = activity.response.optJSONObject("status").optString("msg");
                    message.what = 8208;
                    ServiceBusinessGrade4GSelectionActivity.handler.sendMessage(message);
                } else
                {
                    ServiceBusinessGrade4GSelectionActivity.handler.sendEmptyMessage(emptyMessageCode);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
                ServiceBusinessGrade4GSelectionActivity.handler.sendEmptyMessage(20010);
            }
        } else
        {
            ServiceBusinessGrade4GSelectionActivity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns the SessionExpiryChecker result for the reply; a true result makes onResult post
     * 8208 with status.msg as the message object.
     */
    public boolean validate(Context ctx, JSONObject response)
    {
        return new SessionExpiryChecker(ctx).isSessionExpired(response);
    }
}
