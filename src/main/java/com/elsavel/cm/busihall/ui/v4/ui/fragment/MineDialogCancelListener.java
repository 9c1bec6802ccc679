/*
 * Cancel button handler for the dialog built by MineInfoClickListener. It only dismisses the
 * fragment's dialog when it is showing, and leaves the activity open.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MineDialogCancelListener implements View.OnClickListener {
    final MineInfoClickListener owner;

    MineDialogCancelListener(MineInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.fragment.dialog != null && owner.fragment.dialog.isShowing()) {
            owner.fragment.dialog.dismiss();
        }
    }
}
