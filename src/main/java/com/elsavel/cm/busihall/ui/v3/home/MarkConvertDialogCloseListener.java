/*
 * Close button handler for the exchange dialog: if the dialog exists and is showing, it is
 * dismissed and the activity finishes; otherwise the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class MarkConvertDialogCloseListener implements android.view.View.OnClickListener{
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertDialogCloseListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
