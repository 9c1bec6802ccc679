/*
 * Calls syncSelectedIndex on the map screen before finishing it, so the selection state is updated
 * before the activity closes.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreGeneralMapCloseClickListener implements View.OnClickListener {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapCloseClickListener(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        this.owner.syncSelectedIndex();
        this.owner.finish();
    }
}
