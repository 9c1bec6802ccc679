/*
 * Click handler that calls finishWithRedirect on the business history activity when the bound view
 * is tapped.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class HistoryBackClickListener implements OnClickListener {
	final ServiceBusinessHistory history;

	HistoryBackClickListener(ServiceBusinessHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		history.finishWithRedirect();
	}
}
