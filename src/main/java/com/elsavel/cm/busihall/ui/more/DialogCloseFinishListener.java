/*
 * Click handler that dismisses the activity's dialog and finishes the activity, but only when that
 * dialog exists and is showing; otherwise a click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class DialogCloseFinishListener implements View.OnClickListener {
	final MoreAbout activity;

	DialogCloseFinishListener(MoreAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.dialog !=null && activity.dialog.isShowing()){
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
