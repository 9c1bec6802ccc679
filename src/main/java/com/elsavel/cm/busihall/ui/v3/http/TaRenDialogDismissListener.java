/*
 * First-button handler of the 4G screen's session-expiry dialog. It closes the dialog and the
 * screen, and does nothing when the dialog is not showing.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;

class TaRenDialogDismissListener implements View.OnClickListener{
	final TaRenFor4G activity;
	TaRenDialogDismissListener(TaRenFor4G inOfCtor){activity = inOfCtor;}
	@Override
	public void onClick(View v) {
		if(activity.dialog!=null&&activity.dialog.isShowing()){
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
