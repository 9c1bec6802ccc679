/*
 * Click handler that only dismisses the open activity's choice dialog, posting no handler message;
 * choiceDialog must be non-null.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    DismissListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.choiceDialog.dismiss();
    }
}
