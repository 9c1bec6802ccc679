/*
 * Click handler that dismisses the activity's dialog and sets its lockedOut field to true; it
 * stores nothing through gestureDao or saveSetting.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingUnlockClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingUnlockClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();
            activity.lockedOut = true;
        }
    }
