package com.elsavel.cm.busihall.ui.service;

import android.view.View;

/**
 * Title bar back arrow of the points exchange confirm page: finishes the page.
 */
class ServicePointAffirmConfirmListener20151022 implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmConfirmListener20151022(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    @Override
    public void onClick(View v) {
        affirm.finish();
    }
}
