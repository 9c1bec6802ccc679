/*
 * Dismisses the password activity's dialog and then calls finishWithRedirect, so the dialog is
 * closed before the redirect runs.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PwdInfoReloadListener implements View.OnClickListener {
    final PWDInfoActivity activity;
    PwdInfoReloadListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
