/*
 * Click handler that only dismisses the map activity's current dialog; despite its name, it starts
 * no new request.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class RetryClickListener implements View.OnClickListener{

    private final MoreGeneralMapActivity20160303 activity;

    RetryClickListener(MoreGeneralMapActivity20160303 activity){
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
