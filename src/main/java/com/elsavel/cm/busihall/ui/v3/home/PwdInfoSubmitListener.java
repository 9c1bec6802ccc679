/*
 * Dismisses the password activity's dialog and then calls finishWithRedirect, in that order.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PwdInfoSubmitListener implements View.OnClickListener {
    final PWDInfoActivity activity;
    PwdInfoSubmitListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
