/*
 * Click handler that triggers the screen's onRefresh, holding only the ServicePackageState
 * reference.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

class PackageActionClickListener implements View.OnClickListener {
    final ServicePackageState state;

    PackageActionClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        state.onRefresh();
    }
}
