/*
 * Dismiss handler with the same two steps as the cancel handler: it clears dialogShown and then
 * calls dismissDialog on GestureOrFinglerCheck.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

class GestureCheckDismissClickListener implements android.view.View.OnClickListener {
	final GestureOrFinglerCheck check;

	GestureCheckDismissClickListener(GestureOrFinglerCheck check) {
		this.check = check;
	}
	
	@Override
	public void onClick(android.view.View v) {
		check.dialogShown = false;
		check.dismissDialog();
	}
}
