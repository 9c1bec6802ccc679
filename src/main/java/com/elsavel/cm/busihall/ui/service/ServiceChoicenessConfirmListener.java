/*
 * Confirm button of the dialog ServiceChoicenessView shows for message 8193. It dismisses the
 * dialog if it is showing, then always opens LoginActivityWithShortMessage and finishes the
 * hosting activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServiceChoicenessConfirmListener implements View.OnClickListener {

    final ServiceChoicenessView page;

    ServiceChoicenessConfirmListener(ServiceChoicenessView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.dialog != null && page.dialog.isShowing()) {
            page.dialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(page.activity4, LoginActivityWithShortMessage.class);
        page.activity4.startActivity(intent);
        // The host is finished right after the login screen starts, so that screen replaces it.
        page.activity4.finish();
    }
}
