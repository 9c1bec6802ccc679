/*
 * Login button for BusinessGroupFamilySetup's confirm dialog: it sends the user to
 * LoginActivityWithShortMessage and closes the setup screen.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class BusinessGroupLoginListener implements View.OnClickListener {
    final BusinessGroupFamilySetup setup;

    BusinessGroupLoginListener(BusinessGroupFamilySetup businessGroupFamilySetup) {
        this.setup = businessGroupFamilySetup;
    }

    public void onClick(View view) {
        // Only the dismissal is guarded; the login launch and finish below run whether or not a
        // dialog was showing.
        if (this.setup.confirmDialog != null && this.setup.confirmDialog.isShowing()) {
            this.setup.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.setup, LoginActivityWithShortMessage.class);
        this.setup.startActivity(intent);
        this.setup.finish();
    }
}
