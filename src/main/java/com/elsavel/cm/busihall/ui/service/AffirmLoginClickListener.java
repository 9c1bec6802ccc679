/*
 * Click handler that opens LoginActivityWithShortMessage from the confirm page with a
 * return_befor_login extra, then dismisses the dialog while the confirm page stays open.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AffirmLoginClickListener implements View.OnClickListener {
    final ServicePointExchangeAffirm activity;

    AffirmLoginClickListener(
            ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity,
                LoginActivityWithShortMessage.class);
        intent.putExtra("return_befor_login", 203);
        this.activity.startActivity(intent);
        // The confirm page is not finished here, unlike in AffirmDialogLoginListener.
        this.activity.dismissDialog();
    }
}
