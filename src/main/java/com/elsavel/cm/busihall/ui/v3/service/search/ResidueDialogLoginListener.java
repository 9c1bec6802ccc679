/*
 * Sends the user from the residue screen to short-message login. A showing dialog is dismissed
 * first. The login screen opens and the residue activity finishes whether or not any dialog was
 * showing.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ResidueDialogLoginListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueDialogLoginListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (residueActivity.dialog != null && residueActivity.dialog.isShowing()) {
            residueActivity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(residueActivity, LoginActivityWithShortMessage.class);
        residueActivity.startActivity(intent);
        residueActivity.finish();
    }
}
