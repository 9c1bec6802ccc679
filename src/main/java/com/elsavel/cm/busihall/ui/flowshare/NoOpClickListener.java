/*
 * Listener for the header cell operateTable1; its onClick ignores every click.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FlowShareActivity activity;

    NoOpClickListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No operation
    }
}
