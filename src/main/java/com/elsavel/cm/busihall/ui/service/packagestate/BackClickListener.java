/*
 * Click handler that only asks the owning ServicePackageState screen to dismiss its dialog.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final ServicePackageState state;

    BackClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        state.dismissDialog();
    }
}
