/*
 * Ends the pull-to-refresh animation. It reaches the activity through the listener that posted it.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

class ResidueRefreshTask implements Runnable {
    final ResidueRefreshListener owner;

    ResidueRefreshTask(ResidueRefreshListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.residueActivity.pullToRefreshView.completeRefresh();
    }
}
