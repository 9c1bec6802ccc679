/*
 * Click handler that first dismisses the screen's dialog and then calls finishWithRedirect on the
 * screen.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

class PackageRefreshClickListener implements View.OnClickListener {
    final ServicePackageState state;

    PackageRefreshClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        state.dismissDialog();
        state.finishWithRedirect();
    }
}
