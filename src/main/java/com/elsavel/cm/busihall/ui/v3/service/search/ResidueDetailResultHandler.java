/*
 * Stores the parsed reply of a residue detail request in the activity's brandResponse and sends
 * message 1380 to the activity's static handler. A failed call or an unparseable body sends
 * message 1 instead.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class ResidueDetailResultHandler implements ResultCallback {
    final ServicePackageResidueActivity residueActivity;

    ResidueDetailResultHandler(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // There is no session check here, and a parse failure sends message 1.
        if (result.code == 0) {
            try {
                // brandResponse is set before the message is sent, so it is already filled when
                // the handler handles 1380.
                residueActivity.brandResponse = new JSONObject(result.data.toString());
                ServicePackageResidueActivity.handler.sendEmptyMessage(1380);
            } catch (JSONException e) {
                e.printStackTrace();
                ServicePackageResidueActivity.handler.sendEmptyMessage(1);
            }
        } else {
            ServicePackageResidueActivity.handler.sendEmptyMessage(1);
        }
    }
}
