/*
 * Click handler that, whatever view is clicked, calls finishWithRedirect on the owning
 * ServiceAllBusiness.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServiceAllActionListener implements View.OnClickListener {

    final ServiceAllBusiness business;

    ServiceAllActionListener(ServiceAllBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.finishWithRedirect();
    }
}
