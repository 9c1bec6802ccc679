/*
 * Closes the owning MoreDoohickey screen on a tap, but only while its dialog exists and is
 * showing; otherwise the tap is ignored.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreDoohickeyDismissClickListener implements View.OnClickListener {
    final MoreDoohickey owner;

    MoreDoohickeyDismissClickListener(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
            this.owner.finish();
        }
    }
}
