/*
 * Click handler whose only action, for any clicked view, is calling finishWithRedirect on the
 * owning ServiceBusiAction.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServiceBusiActionRefreshListener implements View.OnClickListener {

    final ServiceBusiAction action;

    ServiceBusiActionRefreshListener(ServiceBusiAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.finishWithRedirect();
    }
}
