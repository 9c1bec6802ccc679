/*
 * Close button handler for the search confirm dialog: if the dialog exists and is showing, it is
 * dismissed and the activity finishes; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SearchResultDialogCloseListener implements android.view.View.OnClickListener{
	final SearchResultActivity20160727 activity;
	
	SearchResultDialogCloseListener(SearchResultActivity20160727 activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
			activity.finish();
		}
	}
}
