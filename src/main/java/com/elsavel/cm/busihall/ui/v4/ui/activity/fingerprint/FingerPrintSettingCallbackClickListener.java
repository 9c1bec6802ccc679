/*
 * Click handler that, through the activity held in a FingerPrintSettingActivity.MyCallBack, stores
 * auto-login as true for that activity's phoneNumber via gestureDao and then dismisses its dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingCallbackClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity.MyCallBack callback;
        FingerPrintSettingCallbackClickListener(FingerPrintSettingActivity.MyCallBack callback) {
            this.callback = callback;
        }
        @Override
        public void onClick(View v) {
            callback.activity.gestureDao.setAutoLogin(callback.activity.phoneNumber,true);
            callback.activity.dismissDialog();
        }
    }
