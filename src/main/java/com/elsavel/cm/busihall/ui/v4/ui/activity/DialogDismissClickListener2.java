/*
 * Closes the home activity's corner dialog when clicked and changes nothing else on the home
 * screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final HomeActivity activity;

    DialogDismissClickListener2(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cornerDialog.dismiss();
    }
}
