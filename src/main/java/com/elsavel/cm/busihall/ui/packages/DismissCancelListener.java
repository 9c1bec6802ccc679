/*
 * Click handler that dismisses the open activity's choice dialog, which must be non-null, and then
 * posts message 8194 to its handler.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissCancelListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    DismissCancelListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.choiceDialog.dismiss();
        this.activity.handler.sendEmptyMessage(8194);
    }
}
