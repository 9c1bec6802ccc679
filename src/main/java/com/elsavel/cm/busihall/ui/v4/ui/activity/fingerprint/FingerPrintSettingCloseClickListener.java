/*
 * Click handler that calls finish on its FingerPrintSettingActivity, so the screen itself closes
 * rather than just a dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingCloseClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingCloseClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
