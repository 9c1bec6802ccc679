/*
 * Click handler that only calls dismissDialog on the FingerPrintSettingActivity passed to its
 * constructor; no field, setting or gestureDao value changes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingCancelClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingCancelClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();

        }
    }
