/*
 * Dismisses the current dialog, then loads data with the apply label under request code 1002.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.sh.cm.busihall.R;

class Grade4GApplyListener implements View.OnClickListener{
	
	final ServiceBusinessGrade4GSelectionActivity act;
	
	Grade4GApplyListener(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the load starts.
		act.dismissDialog();
		act.loadData(act.getResources().getString(R.string.apply), 1002);
	}

}
