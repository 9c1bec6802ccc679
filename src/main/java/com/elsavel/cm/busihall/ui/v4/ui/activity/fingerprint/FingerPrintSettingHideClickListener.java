/*
 * Click handler that only dismisses the dialog of the FingerPrintSettingActivity it holds, leaving
 * every field and stored setting as it was.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingHideClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingHideClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {

            activity.dismissDialog();
        }
    }
