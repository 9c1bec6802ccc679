/*
 * Closes the owning MoreBranch screen on a tap, but only while its dialog exists and is showing;
 * otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreBranchDismissClickListener implements View.OnClickListener {
    final MoreBranch owner;

    MoreBranchDismissClickListener(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
            this.owner.finish();
        }
    }
}
