/*
 * Click handler that calls finish on the FingerPrintSettingActivity it was built with, ending that
 * screen rather than a dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingFinishListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingFinishListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
