/*
 * Error callback that sends empty message 1 to the group business page's handler, matching the
 * transport-failure path of its response handler.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class GroupBusiTimeoutListener implements ErrorCallback {

    final ServiceGroupBusiAction owner;

    GroupBusiTimeoutListener(ServiceGroupBusiAction activity) {
        owner = activity;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1);
    }
}
