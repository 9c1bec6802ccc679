/*
 * Confirm click handler that reruns the group business page's page initialisation and takes no
 * other step.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class GroupBusiConfirmListener implements View.OnClickListener {

    final ServiceGroupBusiAction my;

    GroupBusiConfirmListener(ServiceGroupBusiAction activity) {
        my = activity;
    }

    @Override
    public void onClick(View v) {
        my.onInitPage();
    }
}
