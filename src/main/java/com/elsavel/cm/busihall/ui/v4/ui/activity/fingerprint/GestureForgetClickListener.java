/*
 * Click handler that dismisses the activity's dialog, then opens GesturePwdForgetActivity with an
 * extra named close holding the value close; the current activity is not finished, so it stays
 * beneath.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.more.GesturePwdForgetActivity;

class GestureForgetClickListener implements View.OnClickListener {
        final FingerPrintSettingActivity activity;
        GestureForgetClickListener(FingerPrintSettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.dismissDialog();
            Intent intent = new Intent(activity, GesturePwdForgetActivity.class);
            intent.putExtra("close","close");
            activity.startActivity(intent);
        }
    }
