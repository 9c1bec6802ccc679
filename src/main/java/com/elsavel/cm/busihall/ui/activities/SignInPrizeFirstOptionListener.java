/*
 * Click handler for the award option at index 0 of options: it closes the dialog, then requests
 * that option's code and name with the title given at construction.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import org.json.JSONArray;

class SignInPrizeFirstOptionListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    private final JSONArray options;
    private final String title;

    SignInPrizeFirstOptionListener(SignInPrizeActivity activity,
                                   JSONArray options, String title) {
        this.activity = activity;
        this.options = options;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        // options needs an object at index 0, since optJSONObject returns null otherwise.
        activity.requestSelectAward(options.optJSONObject(0)
                        .optString("code"), options.optJSONObject(0).optString("name"),
                title);
    }

}
