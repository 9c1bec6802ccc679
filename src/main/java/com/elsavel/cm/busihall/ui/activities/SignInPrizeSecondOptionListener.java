/*
 * Click handler for the award option at index 1 of options: it closes the dialog, then requests
 * that option's code and name with the title given at construction.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import org.json.JSONArray;

class SignInPrizeSecondOptionListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    private final JSONArray options;
    private final String title;

    SignInPrizeSecondOptionListener(SignInPrizeActivity activity,
                                    JSONArray options, String title) {
        this.activity = activity;
        this.options = options;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        // options needs at least two entries with an object at index 1, or optJSONObject returns
        // null here.
        activity.requestSelectAward(options.optJSONObject(1)
                        .optString("code"), options.optJSONObject(1).optString("name"),
                title);
    }

}
