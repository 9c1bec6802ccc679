/*
 * Click handler that passes the click straight to the ServiceFlowRank screen's finishWithRedirect,
 * keeping only that screen reference.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

class FlowRankClickListener implements View.OnClickListener{
    final ServiceFlowRank rank;

    FlowRankClickListener(ServiceFlowRank rank){
        this.rank = rank;
    }

    @Override
    public void onClick(View v) {
        rank.finishWithRedirect();
    }
}
