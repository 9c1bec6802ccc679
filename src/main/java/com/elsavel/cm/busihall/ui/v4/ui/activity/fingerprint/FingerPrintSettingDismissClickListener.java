/*
 * Click handler whose only action is dismissDialog on the FingerPrintSettingActivity it holds; the
 * activity's fields and stored settings stay unchanged.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class FingerPrintSettingDismissClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        FingerPrintSettingDismissClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {

            activity.dismissDialog();
        }
    }
