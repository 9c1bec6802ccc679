/*
 * Closes the owning MoreBelong screen on a tap, but only while its dialog exists and is showing;
 * otherwise the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreBelongDismissClickListener implements View.OnClickListener {
    final MoreBelong owner;

    MoreBelongDismissClickListener(MoreBelong belong) {
        this.owner = belong;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
            this.owner.finish();
        }
    }
}
