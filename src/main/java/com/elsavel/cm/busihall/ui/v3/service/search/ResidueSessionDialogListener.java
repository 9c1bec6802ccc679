/*
 * Handles the confirm button of the session-expiry dialog. It reaches the activity through the
 * receiver that built the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ResidueSessionDialogListener implements View.OnClickListener {
    final ResidueSessionReceiver receiver;

    ResidueSessionDialogListener(ResidueSessionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        // Login opens only while the dialog is showing. Unlike the other login listeners, this one
        // leaves the residue activity running instead of finishing it.
        if (receiver.residueActivity.dialog != null && receiver.residueActivity.dialog.isShowing()) {
            receiver.residueActivity.dialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(receiver.residueActivity, LoginActivityWithShortMessage.class);
            receiver.residueActivity.startActivity(intent);
        }
    }
}
