/*
 * Request error hook registered by loadList: it sends an empty 435 to the parent handler and hides
 * the page's loading indicator.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServiceChoicenessErrorCallback implements ErrorCallback {

    final ServiceChoicenessView page;

    ServiceChoicenessErrorCallback(ServiceChoicenessView page) {
        this.page = page;
    }

    @Override
    public void onError() {
        page.parentHandler.sendEmptyMessage(435);
        page.hideLoading();
    }
}
