package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;

/**
 * Title bar right button of the all-business page: opens the search page.
 */
class ServiceAllRightButtonListener implements View.OnClickListener {

    final ServiceAllBusiness business;

    ServiceAllRightButtonListener(ServiceAllBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.startActivity(new Intent(business, SearchActivity20170411.class));
    }
}
