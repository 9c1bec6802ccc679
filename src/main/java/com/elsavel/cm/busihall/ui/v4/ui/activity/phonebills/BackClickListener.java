/*
 * Back-button handler for PhoneBillsActivity: it finishes the activity first, then logs a
 * navigation event named by the static title plus the back suffix.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BackClickListener implements View.OnClickListener {
    final PhoneBillsActivity activity;

    BackClickListener(PhoneBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        WebtrendsUtil.trackNavigation(String.valueOf(PhoneBillsActivity.title) + "_返回", "返回");
    }
}
