/*
 * Click handler that calls the password activity's finishWithRedirect and does nothing else.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PwdInfoRefreshListener implements View.OnClickListener {
    final PWDInfoActivity activity;
    PwdInfoRefreshListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
