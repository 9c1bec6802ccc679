/*
 * Click handler whose only action is calling finishWithRedirect on NegotiateActivity; no dialog is
 * dismissed first.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class NegotiateClickListener implements android.view.View.OnClickListener {
    final NegotiateActivity activity;

    NegotiateClickListener(NegotiateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithRedirect();
    }
}
