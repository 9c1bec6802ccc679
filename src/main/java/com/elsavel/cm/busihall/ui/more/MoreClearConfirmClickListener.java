/*
 * Passes the confirm tap to MoreClear.clearCache and does nothing else.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreClearConfirmClickListener implements View.OnClickListener {
    final MoreClear owner;

    MoreClearConfirmClickListener(MoreClear clear) {
        this.owner = clear;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.clearCache();
    }
}
