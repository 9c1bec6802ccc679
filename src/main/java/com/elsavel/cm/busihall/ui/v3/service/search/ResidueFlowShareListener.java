/*
 * Opens flow sharing from the residue screen, choosing the target screen by the activity's
 * isMainNumber flag.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.ui.flowshare.FlowShareActivity;
import com.elsavel.cm.busihall.ui.flowshare.FlowShareSubsidiaryActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

class ResidueFlowShareListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueFlowShareListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time. True opens FlowShareActivity and false opens the
        // subsidiary screen, both by class name with no parameters.
        if (residueActivity.isMainNumber)
            FloorNavigator.startActivityByClassName(residueActivity, null, FlowShareActivity.TAG);
        else
            FloorNavigator.startActivityByClassName(residueActivity, null, FlowShareSubsidiaryActivity.TAG);
    }
}
