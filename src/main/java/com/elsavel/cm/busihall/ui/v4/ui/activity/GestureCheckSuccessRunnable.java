/*
 * Runs on the SettingGestureCheck messageHandler after user info loads. It completes login, sets
 * the float window from preferences, and clears fingerprint and message data for phoneNumber. It
 * then notifies each gesture screen whose static handler is set, saves the account, and opens
 * GesturePwdForgetActivity before finishing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v3.more.GesturePwdForgetActivity;
import com.elsavel.cm.busihall.ui.v3.more.MoreGesturePwdActivity;
import com.elsavel.cm.busihall.ui.v3.more.MoreSetGesturePwd;
import com.elsavel.cm.busihall.util.FingerprintUtils;

class GestureCheckSuccessRunnable implements Runnable {
    final GestureCheckResultCallback parent;

    GestureCheckSuccessRunnable(GestureCheckResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.gestureCheck.handleLoginSuccess();
        parent.gestureCheck.routeAfterLogin();
        // Both the float_switch preference file and its key default to false when never written.
        boolean enabled = parent.gestureCheck.getSharedPreferences("float_switch", Context.MODE_PRIVATE).getBoolean("float_switch", false);
        parent.gestureCheck.toggleFloatWindow(enabled);
        parent.gestureCheck.dismissLoading3();
        parent.gestureCheck.resetAccountState();
        FingerprintUtils.saveFlag(parent.gestureCheck, SettingGestureCheck.phoneNumber, false);
        parent.gestureCheck.messageHelper.deleteByPhone(SettingGestureCheck.phoneNumber);
        // Each static handler is null-checked, so a screen without a handler gets no message; the
        // others receive 1000, 39 and 12289.
        if (null != MoreSetGesturePwd.handler) {
            MoreSetGesturePwd.handler.sendEmptyMessage(1000);
        }
        if (null != MoreGesturePwdActivity.handler) {
            MoreGesturePwdActivity.handler.sendEmptyMessage(39);
        }
        if (GesturePwdForgetActivity.handler != null) {
            GesturePwdForgetActivity.handler.sendEmptyMessage(12289);
        }
        parent.gestureCheck.saveAccountRecord();
        parent.gestureCheck.saveLoginCredentials();
        // The extras reset, loginNumble and myType carry the phone number to the next screen.
        // finish comes last, after startActivity has been called.
        Intent intent = new Intent(parent.gestureCheck.getApplicationContext(), GesturePwdForgetActivity.class);
        intent.putExtra("reset", "cz");
        intent.putExtra("loginNumble", SettingGestureCheck.phoneNumber);
        intent.putExtra("myType", "重置");
        parent.gestureCheck.startActivity(intent);
        parent.gestureCheck.finish();
    }
}
