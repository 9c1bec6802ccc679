/*
 * Click handler bound to one row of the operation activity's package list: it opens the
 * short-message login screen with source 8 and that row's id and name, then dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

import java.util.HashMap;

class OfferSelectListener implements View.OnClickListener {
    final PhonePackageOperationActivity activity;
    /**
     * Index into activity.packageItems fixed at construction; it must still be in range when the
     * click arrives.
     */
    private final int position;

    OfferSelectListener(PhonePackageOperationActivity phonePackageOperationActivity, int position) {
        this.activity = phonePackageOperationActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The operation activity's handler replaces whatever handler the login class held
        // statically.
        LoginActivityWithShortMessage.mainHandler = this.activity.handler;
        Intent intent = new Intent(this.activity, LoginActivityWithShortMessage.class);
        Bundle bundle = new Bundle();
        bundle.putInt("source", 8);
        // Each row is a HashMap read by key; a missing id or name entry makes toString throw.
        bundle.putString("newOfferId", ((HashMap) this.activity.packageItems.get(this.position)).get("id").toString());
        bundle.putString("newName", ((HashMap) this.activity.packageItems.get(this.position)).get("name").toString());
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.dismissDialog();
    }
}
