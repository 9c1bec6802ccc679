/*
 * Result callback that, on code 0, parses the response data into the fragment's custInfoResponse
 * and posts message 4660 to the mine fragment's main handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class MineUserInfoResponseHandler implements ResultCallback {
    MineUserInfoResponseHandler(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                fragment.custInfoResponse = new JSONObject(result2.data.toString());
                MineFragment20160204.mainHandler.sendEmptyMessage(4660);
            } catch (JSONException e) {
                // Unparseable data is only logged and no message is sent; a non-zero code also
                // sends nothing.
                e.printStackTrace();
            }
        }
    }

    final MineFragment20160204 fragment;
}
