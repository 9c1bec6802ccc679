/*
 * Click handler that passes the click straight to the screen's finishWithRedirect, keeping only
 * that screen reference.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ServicePackageState state;

    ReloadClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        state.finishWithRedirect();
    }
}
