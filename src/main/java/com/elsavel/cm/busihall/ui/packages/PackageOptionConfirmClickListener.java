/*
 * Closes the option confirm dialog and submits the items given when the listener was built.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import java.util.ArrayList;

class PackageOptionConfirmClickListener implements View.OnClickListener {

	final PhonePackageOptionActivity activity;
	/**
	 * The list is stored by reference, not copied, so any change made to it before the click is
	 * what submitApply receives.
	 */
	private final ArrayList items;

	PackageOptionConfirmClickListener(final PhonePackageOptionActivity activity, ArrayList arraylist) {
		super();
		this.activity = activity;
		this.items = arraylist;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();

		activity.submitApply(this.items);
	}

}
