/*
 * Click handler that only closes the map activity it was built with, by calling finish on it.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    private final MoreGeneralMapActivity20160303 activity;
    FinishClickListener(MoreGeneralMapActivity20160303 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
