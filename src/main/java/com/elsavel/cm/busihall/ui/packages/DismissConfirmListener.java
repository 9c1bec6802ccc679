package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissConfirmListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    DismissConfirmListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    /**
     * choiceDialog must be non-null here. After it closes, 8193 is posted to the activity's handler.
     */
    @Override
    public void onClick(View view) {
        this.activity.choiceDialog.dismiss();
        this.activity.handler.sendEmptyMessage(8193);
    }
}
