/*
 * Click handler that only closes the adapter's alert dialog.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;

class HideClickListener implements View.OnClickListener {

	HideClickListener(BusinessGradeAdapter businessGradeAdapter) {
		adapter = businessGradeAdapter;
	}

	final BusinessGradeAdapter adapter;

	@Override
	public void onClick(View arg0) {
		adapter.dismissAlertDialog();

	}

}
