/*
 * Hides both the failure and content layouts of ServiceAllBusiness. It then sends 10002 to the
 * static choiceness handler, which ServiceChoicenessView answers by loading its list again.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServiceAllCloseListener implements View.OnClickListener {

    final ServiceAllBusiness business;

    ServiceAllCloseListener(ServiceAllBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.failLayout.setVisibility(View.GONE);
        business.contentLayout.setVisibility(View.GONE);
        ServiceChoicenessView.messageHandler.sendEmptyMessage(10002);
    }
}
