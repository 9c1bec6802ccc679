/*
 * Completes a successful login on AddAccountActivity's handler once user info has loaded. It
 * navigates, applies the saved float window switch and clears the loading view and account data.
 * It stores a fingerprint flag and removes, records and saves the account for the static
 * phoneNumber. Finally it broadcasts fourGCardRemind and may open HomeActivity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.os.Bundle;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.FingerprintUtils;

class OnSuccessRunnable implements Runnable {
    final ProgressCallbackHandler handler;

    OnSuccessRunnable(ProgressCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.returnToCaller();
        handler.activity.navigateAfterLogin();

        // If no float_switch value has been stored, it reads as false.
        boolean b = handler.activity.getSharedPreferences("float_switch", android.content.Context.MODE_PRIVATE).getBoolean("float_switch", false);
        handler.activity.toggleFloatWindow(b);
        handler.activity.dismissLoading2();
        handler.activity.clearAccountData();
        // The flag is false only when gestureCode is shoushi; any other value, including null,
        // saves true.
        if ("shoushi".equals(handler.activity.gestureCode)) {
            FingerprintUtils.saveFlag(handler.activity, AddAccountActivity.phoneNumber, false);
        } else {
            FingerprintUtils.saveFlag(handler.activity, AddAccountActivity.phoneNumber, true);
        }
        handler.activity.loader.deleteByPhone(AddAccountActivity.phoneNumber);
        // Message 69 is sent only while the static handler is non-null.
        if (AccountSwitchActivity.mainHandler != null) {
            AccountSwitchActivity.mainHandler.sendEmptyMessage(69);
        }
        handler.activity.recordAccount();

        handler.activity.saveCredentials();

        Intent i = new Intent();
        i.setAction("com.elsavel.cm.fourGCardRemind");
        handler.activity.sendBroadcast(i);
        if (SplashActivity.messageHandler != null) {
            Intent homeIntent = new Intent(handler.activity, HomeActivity.class);
            Bundle extras = handler.activity.getIntent().getExtras();
            // Extras from the intent that opened this activity are forwarded to HomeActivity when
            // present.
            if (extras != null) {
                homeIntent.putExtras(extras);
            }
            handler.activity.startActivity(homeIntent);
        }
    }
}
