/*
 * Login button that opens the login screen from the confirm page with return_befor_login set to
 * 203. It then closes the dialog and leaves the page open.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServicePointAffirmLoginClickListener implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmLoginClickListener(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(affirm, LoginActivityWithShortMessage.class);
        loginIntent.putExtra("return_befor_login", 203);
        affirm.startActivity(loginIntent);
        affirm.dismissDialog();
    }
}
