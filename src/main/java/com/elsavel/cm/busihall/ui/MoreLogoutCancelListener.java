/*
 * Cancel button of the logout dialog opened by MoreLogoutListener; it only dismisses the dialog
 * through the owner's activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class MoreLogoutCancelListener implements View.OnClickListener {
    final MoreLogoutListener owner;

    MoreLogoutCancelListener(MoreLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dismissDialog();
    }
}
