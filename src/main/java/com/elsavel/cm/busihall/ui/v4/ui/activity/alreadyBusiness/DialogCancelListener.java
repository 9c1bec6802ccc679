/*
 * Cancel button of the dialog built for message 8193. Only while that dialog is showing does a
 * click dismiss it and finish the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

class DialogCancelListener implements View.OnClickListener{
	final AlreadyBusinessActivity activity;
		
	DialogCancelListener(AlreadyBusinessActivity activity) {
		this.activity = activity;
		
	}
	@Override
	public void onClick(View v) {
		if (activity.messageDialog!=null&& activity.messageDialog.isShowing()){
			activity.messageDialog.dismiss();
			activity.finish();
			}
	}

}
