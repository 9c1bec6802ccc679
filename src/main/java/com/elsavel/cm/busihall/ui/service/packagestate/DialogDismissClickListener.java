/*
 * Click handler that dismisses the screen's custom dialog and then finishes the screen, but only
 * when that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{
    final ServicePackageState state;

    DialogDismissClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // A click while the dialog is null or hidden does nothing, so the screen stays open.
        if(state.customDialog != null && state.customDialog.isShowing()){
            state.customDialog.dismiss();
            state.finish();
        }
    }
}
