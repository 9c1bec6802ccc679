/*
 * Back click handler that finishes MarkDetailActivity directly, without a confirmation step or
 * saving any state first.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class MarkDetailBackClickListener implements View.OnClickListener {
    final MarkDetailActivity activity;

    MarkDetailBackClickListener(MarkDetailActivity markDetailActivity) {
        this.activity = markDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
