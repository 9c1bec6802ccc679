/*
 * Click handler that switches fingerprint off: it dismisses the dialog, calls saveSetting(false),
 * clears the activity's fingerprintEnabled field and stores false for phoneNumber through
 * gestureDao.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingDisableClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingDisableClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();
            activity.saveSetting(false);
            activity.fingerprintEnabled = false;
            activity.gestureDao.setFingerPrint(activity.phoneNumber,false);
        }
    }
