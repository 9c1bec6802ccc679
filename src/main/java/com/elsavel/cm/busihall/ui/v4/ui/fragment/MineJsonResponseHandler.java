/*
 * Parses a successful response into the fragment's brandResponse field, then sends the empty
 * message given at construction to mainHandler. A parse failure sends message 1 instead.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONObject;

class MineJsonResponseHandler implements ResultCallback {
    final MineFragment20160204 fragment;
    private final int messageWhat;

    MineJsonResponseHandler(MineFragment20160204 fragment, int messageWhat) {
        this.fragment = fragment;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                // Storing the field first lets the handler read the new brandResponse when it
                // processes messageWhat.
                this.fragment.brandResponse = new JSONObject(result2.data.toString());
                MineFragment20160204.mainHandler.sendEmptyMessage(messageWhat);
            } catch (Exception e) {
                e.printStackTrace();
                MineFragment20160204.mainHandler.sendEmptyMessage(1);
            }
        }
    }
}
