/*
 * A tap closes the owning MoreClear dialog and clears nothing; the dialog must be non-null at that
 * point.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreClearCancelClickListener implements View.OnClickListener {
    final MoreClear owner;

    MoreClearCancelClickListener(MoreClear clear) {
        this.owner = clear;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.dialog.dismiss();
    }
}
