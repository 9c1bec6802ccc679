/*
 * Click handler that only calls finishWithRedirect on the AutoPayActivity it was built with.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class AutoPayClickListener implements View.OnClickListener {

    final AutoPayActivity activity;

    AutoPayClickListener(AutoPayActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        activity.finishWithRedirect();
	}
}
