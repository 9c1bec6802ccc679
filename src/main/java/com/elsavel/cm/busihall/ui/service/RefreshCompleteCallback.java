/*
 * Dismiss listener that ends the pull-to-refresh animation whenever the fragment's loading dialog
 * closes, whatever the request's outcome.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.custom.ProgressDialog;

class RefreshCompleteCallback implements ProgressDialog.DismissListener {

    final PointExchangeFragment fragment;

    RefreshCompleteCallback(PointExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.refreshList.onRefreshComplete();
    }

}
