/*
 * Click handler whose action is fixed when it is built. If enabled is true, it requests the
 * activity config and then sends handler message 10; if false, it calls finishWithRedirect. In
 * both cases dismissDialog runs last.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillSubmitClickListener implements View.OnClickListener {
    final SecondKillActivity activity;
    private final boolean enabled;

    SecondKillSubmitClickListener(SecondKillActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        if (this.enabled) {
            this.activity.requestActConfig();
            this.activity.handler.sendEmptyMessage(10);
        } else {
            this.activity.finishWithRedirect();
        }
        this.activity.dismissDialog();
    }
}
