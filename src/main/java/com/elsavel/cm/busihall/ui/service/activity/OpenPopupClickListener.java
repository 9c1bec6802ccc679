/*
 * Passes a click on the month selector to the panel, which rebuilds and toggles the month picker
 * popup.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class OpenPopupClickListener implements View.OnClickListener {
    final ServiceActivityPanel panel;

    OpenPopupClickListener(ServiceActivityPanel activity) {
        this.panel = activity;
    }

    @Override
    public void onClick(View view) {
        this.panel.showMonthPopup();
    }
}
