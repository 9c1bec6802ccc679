/*
 * Cancel button of BillInfoFragment's dialog: it dismisses the dialog and finishes the host
 * activity through the fragment's activity field, closing the bill screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.View.OnClickListener;

class BillCancelClickListener implements OnClickListener {
	final BillInfoFragment fragment;

	BillCancelClickListener(BillInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissDialog();
		fragment.activity.finish();
	}
};
