/*
 * The back button on HappyGodRecords, which leaves the screen through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyGodRecordsBackListener implements View.OnClickListener {

    final HappyGodRecords activity;

    HappyGodRecordsBackListener(HappyGodRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
    }

}
