/*
 * Click handler whose only effect is calling BusinessGroupFamilySetup.dismissListDialog; no
 * request or reload starts here.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class BusinessGroupRefreshListener implements View.OnClickListener {
    final BusinessGroupFamilySetup setup;

    BusinessGroupRefreshListener(BusinessGroupFamilySetup businessGroupFamilySetup) {
        this.setup = businessGroupFamilySetup;
    }

    public void onClick(View view) {
        this.setup.dismissListDialog();
    }
}
