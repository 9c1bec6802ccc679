/*
 * Click handler that dismisses the activity's dialog and then sets its suppressToast field to
 * true; it stores nothing through gestureDao or saveSetting.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingEnableClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingEnableClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();
            activity.suppressToast = true;
        }
    }
