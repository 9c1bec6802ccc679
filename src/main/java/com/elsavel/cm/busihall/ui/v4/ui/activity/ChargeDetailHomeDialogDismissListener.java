/*
 * Click handler that dismisses ChargeDetailHome's simpleDialog, which must be non-null, and keeps
 * the screen open.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailHomeDialogDismissListener implements View.OnClickListener {
@Override
public void onClick(View v) {
	home.simpleDialog.dismiss();
}final ChargeDetailHome home;
	
	ChargeDetailHomeDialogDismissListener(ChargeDetailHome home) {
	this.home = home;
}
}
