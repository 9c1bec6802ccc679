/*
 * Click handler that dismisses the activity's dialog first and then calls onSwitchToggle, so the
 * toggle logic runs again after that dialog is gone.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingRetryClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingRetryClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();
            activity.onSwitchToggle();
        }
    }
