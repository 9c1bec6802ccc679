/*
 * Button handler for the info dialog built by MarkConvertShowDialogListener, reaching the activity
 * through that owner to dismiss its dialogWidget.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class MarkConvertDialogDismissListener implements View.OnClickListener {
	final MarkConvertShowDialogListener owner;
	
	MarkConvertDialogDismissListener(MarkConvertShowDialogListener owner){this.owner=owner;}
	
	@Override
	public void onClick(View v) {
		owner.activity.dialogWidget.dismiss();
	}
}
