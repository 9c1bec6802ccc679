/*
 * Leaves the residue screen through the activity's finishWithRedirect. It then records a
 * back-navigation tracking event labelled with the page title plus "_返回".
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ResidueBackListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueBackListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onClick(View v) {
        residueActivity.finishWithRedirect();
        // 页面埋点
        WebtrendsUtil.trackNavigation(ServicePackageResidueActivity.pageTitle + "_" + "返回", "返回");
    }
}
