/*
 * Close button for BusinessGroupFamilySetup's confirm dialog.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class BusinessGroupCloseListener implements View.OnClickListener {
    final BusinessGroupFamilySetup setup;

    BusinessGroupCloseListener(BusinessGroupFamilySetup businessGroupFamilySetup) {
        this.setup = businessGroupFamilySetup;
    }

    public void onClick(View view) {
        // The activity finishes only when the dialog exists and is showing. Otherwise the click
        // does nothing and the activity stays open.
        if (this.setup.confirmDialog != null && this.setup.confirmDialog.isShowing()) {
            this.setup.confirmDialog.dismiss();
            this.setup.finish();
        }
    }
}
