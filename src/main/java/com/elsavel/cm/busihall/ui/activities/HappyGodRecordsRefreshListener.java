/*
 * A click finishes the records screen through finishWithRedirect and then dismisses its dialog; no
 * records are reloaded.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyGodRecordsRefreshListener implements View.OnClickListener {

    final HappyGodRecords activity;

    HappyGodRecordsRefreshListener(HappyGodRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
        this.activity.dismissDialog();
    }

}
