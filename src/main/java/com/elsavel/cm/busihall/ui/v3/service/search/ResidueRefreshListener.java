/*
 * Handles a pull-down on the residue screen by asking the activity to reload flow data.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class ResidueRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueRefreshListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        residueActivity.reloadFlowData();
        // ResidueRefreshTask closes the header after a fixed 500 ms, whether or not the reload has
        // answered by then.
        residueActivity.pullToRefreshView.postDelayed(new ResidueRefreshTask(this), 500L);
    }
}
