/*
 * Applies a month picked in the popup: it shows the label on the selector, reloads the
 * returned-calls list for the same index, then closes the popup. The position indexes monthLabels
 * and the panel's returned-calls data alike.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

class PopupItemSelectListener implements OptionPickerPopup.OnItemSelectedListener {
    final ServiceActivityPanel panel;

    PopupItemSelectListener(ServiceActivityPanel serviceActivityPanel) {
        this.panel = serviceActivityPanel;
    }

    @Override
    public void onItemSelected(int position) {
        this.panel.monthSelector.setText((CharSequence) this.panel.monthLabels.get(position));
        this.panel.setupReturnedCalls(position);
        this.panel.activityPopup.dismiss();
    }
}
