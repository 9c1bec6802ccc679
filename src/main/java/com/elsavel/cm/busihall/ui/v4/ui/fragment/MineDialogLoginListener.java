/*
 * Confirm button handler for the dialog built by MineInfoClickListener. It dismisses the dialog if
 * it is showing and opens LoginActivityWithShortMessage. It does not finish the activity, so back
 * navigation returns to the Mine page.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MineDialogLoginListener implements View.OnClickListener {
    final MineInfoClickListener owner;

    MineDialogLoginListener(MineInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.fragment.dialog != null && owner.fragment.dialog.isShowing()) {
            owner.fragment.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(owner.fragment.activity, LoginActivityWithShortMessage.class);
        owner.fragment.activity.startActivity(intent);
    }
}
