/*
 * Runs on the activity's callbackHandler once user info has loaded and completes the login. It
 * finishes the activity with a result, redirects, applies the float window setting, hides progress
 * and saves account state. It then clears the gesture password stored for the static phoneNumber,
 * sends message 69 to AccountSwitchActivity's handler if that handler is set, records and saves
 * credentials, sends a broadcast, and opens GesturePwdSplashActivity with the incoming extras when
 * SplashActivity's handler exists.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdSplashActivity;
import com.elsavel.cm.busihall.util.FingerprintUtils;

class PostLoginRunnable implements Runnable {
    final  AsyncResultCallback parent;

    PostLoginRunnable(AsyncResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.finishWithResult();
        parent.activity.redirectAfterLogin();

        // The preference defaults to false, so with no stored value toggleFloatWindow receives
        // false.
        boolean flag = parent.activity.getSharedPreferences("float_switch",Context.MODE_PRIVATE).getBoolean("float_switch", false);
        parent.activity.toggleFloatWindow(flag);
        parent.activity.dismissProgress();
        parent.activity.saveAccountState();

        // Only when gestureExtra equals this literal is the fingerprint flag for phoneNumber saved
        // as false.
        if ("shoushi".equals(parent.activity.gestureExtra)) {
            FingerprintUtils.saveFlag(parent.activity,
                    GestureStartActivityCheck.phoneNumber, false);
        }

        parent.activity.gesturePwdStore.deleteByPhone(GestureStartActivityCheck.phoneNumber);
        if (AccountSwitchActivity.mainHandler != null) {
            AccountSwitchActivity.mainHandler.sendEmptyMessage(69);
        }

        parent.activity.recordAccountOnce();

        parent.activity.saveCredentials();
        Intent fourGCardIntent = new Intent();
        fourGCardIntent.setAction("com.elsavel.cm.fourGCardRemind");
        parent.activity.sendBroadcast(fourGCardIntent);

        if (SplashActivity.messageHandler != null) {
            Intent intent = new Intent(parent.activity,GesturePwdSplashActivity.class);
            Bundle extras = parent.activity.getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }

            parent.activity.startActivity(intent);
        }
    }
}
