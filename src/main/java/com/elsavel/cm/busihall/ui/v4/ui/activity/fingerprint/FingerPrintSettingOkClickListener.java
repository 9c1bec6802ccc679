/*
 * Click handler that calls dismissDialog on its FingerPrintSettingActivity and does nothing more,
 * so confirming changes no field or stored setting.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingOkClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingOkClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();
        }
    }
