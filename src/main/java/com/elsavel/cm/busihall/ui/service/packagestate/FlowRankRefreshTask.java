/*
 * Runnable that reloads the installed apps on the rank screen, then sends what 0 to that screen's
 * messageHandler.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

class FlowRankRefreshTask implements Runnable{
    final ServiceFlowRank rank;

    FlowRankRefreshTask(ServiceFlowRank rank){
        this.rank = rank;
    }

    @Override
    public void run() {
        rank.loadInstalledApps();
        // This is sent after loading returns, so the handler sees the reloaded list.
        rank.messageHandler.sendEmptyMessage(0);
    }
}
