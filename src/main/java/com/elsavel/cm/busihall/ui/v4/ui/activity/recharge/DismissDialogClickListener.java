/*
 * Click handler that dismisses the fragment's dialog and finishes the hosting activity, but only
 * when the dialog exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final PhoneRecharge20170526Fragment fragment;

    DismissDialogClickListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
            fragment.activity.finish();
        }
    }
}
