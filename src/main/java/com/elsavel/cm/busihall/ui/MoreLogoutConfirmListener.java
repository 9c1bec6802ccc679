/*
 * Confirm button of MoreLogoutListener's dialog: it issues the /user/logout request with code 5001
 * through requestOffer, then dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class MoreLogoutConfirmListener implements View.OnClickListener {
    final MoreLogoutListener owner;

    MoreLogoutConfirmListener(MoreLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.requestOffer("/user/logout", 5001);
        owner.activity.dismissDialog();
    }
}
