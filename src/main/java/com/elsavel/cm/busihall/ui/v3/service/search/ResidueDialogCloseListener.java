/*
 * On a click, dismisses the residue activity's dialog and finishes the activity, but only while
 * that dialog exists and is showing. Otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class ResidueDialogCloseListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueDialogCloseListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (residueActivity.dialog != null && residueActivity.dialog.isShowing()) {
            residueActivity.dialog.dismiss();
            residueActivity.finish();
        }
    }
}
