/*
 * Routes a click to the query page's finishWithRedirect, which closes the page through its
 * redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointQuiryRefreshListener implements View.OnClickListener {
    final ServicePointExchangeQuiry quiry;

    ServicePointQuiryRefreshListener(ServicePointExchangeQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public void onClick(View view) {
        quiry.finishWithRedirect();
    }
}
