/*
 * Cancel handler for the list page's expiry dialog: when the dialog is showing, it dismisses it
 * and finishes the activity held as the fragment's context.
 */
package com.elsavel.cm.busihall.ui.service;

import android.app.Activity;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final PointExchangeFragment fragment;

	DialogCancelListener(final PointExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		// A tap while the dialog is absent or hidden does nothing.
		if ((this.fragment.dialog != null) && (this.fragment.dialog.isShowing())) {
			this.fragment.dialog.dismiss();
			((Activity) this.fragment.context).finish();
		}
	}
}
