/*
 * Stores a successful user-info response as JSON on the fragment, then sends mainHandler the what
 * code given at construction. If the body fails to parse, message 1 is sent instead.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONObject;

class MineInfoResponseHandler implements ResultCallback {
    final MineFragment20160204 fragment;
    private final int messageWhat;

    MineInfoResponseHandler(MineFragment20160204 fragment, int messageWhat) {
        this.fragment = fragment;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                // The field is assigned before the message is sent, so the handler finds the new
                // JSON when it processes messageWhat.
                this.fragment.userInfoResponse = new JSONObject(result2.data.toString());
                MineFragment20160204.mainHandler.sendEmptyMessage(messageWhat);
            } catch (Exception e) {
                e.printStackTrace();
                MineFragment20160204.mainHandler.sendEmptyMessage(1);
            }
        }
    }
}
