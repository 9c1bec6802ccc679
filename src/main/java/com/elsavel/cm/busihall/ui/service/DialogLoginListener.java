/*
 * Login handler for the list page's expiry dialog: it hides the dialog if shown, starts
 * LoginActivityWithShortMessage from the fragment's context and finishes that context's activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DialogLoginListener implements View.OnClickListener {
	final PointExchangeFragment fragment;

	DialogLoginListener(final PointExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		if ((this.fragment.dialog != null) && (this.fragment.dialog.isShowing())) {
			this.fragment.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(this.fragment.context,
				LoginActivityWithShortMessage.class);
		// The context is then cast to Activity to finish it, so the fragment's context must be an
		// Activity.
		this.fragment.context.startActivity(intent);
		((Activity) this.fragment.context).finish();
	}
}
