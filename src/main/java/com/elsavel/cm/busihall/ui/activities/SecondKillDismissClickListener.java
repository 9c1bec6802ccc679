package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillDismissClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillDismissClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Watches alertDialog2, not dialog; finishes only when that dialog was showing.
        if (this.activity.alertDialog2 != null
                && this.activity.alertDialog2.isShowing()) {
            this.activity.alertDialog2.dismiss();
            this.activity.finish();
        }
    }
}
