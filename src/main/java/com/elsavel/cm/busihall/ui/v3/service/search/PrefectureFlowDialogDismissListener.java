/*
 * Closes the flow activity's dialog and then the activity itself when the button is clicked.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class PrefectureFlowDialogDismissListener implements View.OnClickListener {

	private final ServicePrefectureFlowActivity activity;
	
	PrefectureFlowDialogDismissListener(ServicePrefectureFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both steps run only while the dialog exists and is showing; otherwise the click does
		// nothing and the activity stays open.
		if(activity.dialog != null && activity.dialog.isShowing()){
			activity.dialog.dismiss();
			activity.finish();
		}
	}


}
