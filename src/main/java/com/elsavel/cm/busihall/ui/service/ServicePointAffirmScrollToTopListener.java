/*
 * Scroll-to-top button. A click moves the confirm page's scrollView to its top with
 * fullScroll(FOCUS_UP).
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.widget.ScrollView;

class ServicePointAffirmScrollToTopListener implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmScrollToTopListener(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    public void onClick(View v) {
        affirm.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
