/*
 * Turns the activities HTTP result into a Message for ActivitiesActivity's static handler. A zero
 * result code passes the data text through the activity's parseCategories. The null, empty and
 * non-empty results of that call, and a non-zero code, each map to one message.
 */
package com.elsavel.cm.busihall.ui;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class ActivitiesResultCallback implements ResultCallback {
    final ActivitiesActivity activity;

    ActivitiesResultCallback(final ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Result2 result) {
        // Only code 0 is parsed; any other code sends 504 with a fixed network error text in obj.
        if(result.code == 0) {
            final String activityJson = this.activity.parseCategories(result.data.toString());
            // A null from parseCategories and a non-empty string both go out as 504, so the
            // handler can tell them apart only by the text in obj; an empty string alone sends 501
            // with no obj.
            if(activityJson == null) {
                final Message message = Message.obtain();
                message.what = 504;
                message.obj = "返回数据异常";
                ActivitiesActivity.handler.sendMessage(message);
            }
            else if(activityJson.equals("")) {
                final Message message = Message.obtain();
                message.what = 501;
                ActivitiesActivity.handler.sendMessage(message);
            }
            else {
                final Message message = Message.obtain();
                message.what = 504;
                message.obj = activityJson;
                ActivitiesActivity.handler.sendMessage(message);
            }
        }
        else {
            final Message message = Message.obtain();
            message.what = 504;
            message.obj = "网络不给力";
            ActivitiesActivity.handler.sendMessage(message);
        }
    }
}
