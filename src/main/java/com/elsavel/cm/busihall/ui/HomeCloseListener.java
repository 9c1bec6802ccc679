/*
 * Click handler that dismisses the dialog of the LoginedHomeActivity held by its
 * ServiceItemClickListener, the same as the back handler.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class HomeCloseListener implements View.OnClickListener {
    final LoginedHomeActivity.ServiceItemClickListener adapter;

    HomeCloseListener(LoginedHomeActivity.ServiceItemClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.dismissDialog();
    }
}
