/*
 * Cancel click handler that only asks the group business page to finish through its redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class GroupBusiCancelListener implements View.OnClickListener {

    final ServiceGroupBusiAction my;

    GroupBusiCancelListener(ServiceGroupBusiAction activity) {
        my = activity;
    }

    @Override
    public void onClick(View v) {
        my.finishWithRedirect();

    }
}
