/*
 * Click handler that closes the dialog of the LoginedHomeActivity reached through the
 * ServiceItemClickListener it was built with.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class HomeBackListener implements View.OnClickListener {
    final LoginedHomeActivity.ServiceItemClickListener adapter;

    HomeBackListener(LoginedHomeActivity.ServiceItemClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.dismissDialog();
    }
}
