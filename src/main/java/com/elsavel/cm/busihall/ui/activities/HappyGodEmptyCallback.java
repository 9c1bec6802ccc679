/*
 * A result callback for HappyGodActivte that ignores every result, so a request using it has no
 * visible outcome.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class HappyGodEmptyCallback implements ResultCallback {

    final HappyGodActivte activity;

    HappyGodEmptyCallback(HappyGodActivte activte) {
        this.activity = activte;
    }

    @Override
    public void onResult(Result2 result) {

    }

}
