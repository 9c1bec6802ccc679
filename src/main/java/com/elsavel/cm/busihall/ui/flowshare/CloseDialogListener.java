/*
 * Click handler for the activity's tip dialog: it dismisses the dialog and finishes the activity,
 * but only while that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class CloseDialogListener implements View.OnClickListener{
	final FlowShareSubsidiaryActivity activity;
	CloseDialogListener(FlowShareSubsidiaryActivity act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
		// If the dialog is null or already hidden, the click does nothing and the activity stays
		// open.
		if(activity.tipDialog!=null){
			if(activity.tipDialog.isShowing()){
				activity.tipDialog.dismiss();
				activity.finish();
			}
		}
	}

}
