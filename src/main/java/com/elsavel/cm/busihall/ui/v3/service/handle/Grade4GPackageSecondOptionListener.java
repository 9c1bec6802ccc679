/*
 * Handles the third questionnaire button: it closes act.dialog and posts 8194 to the activity's
 * static handler.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class Grade4GPackageSecondOptionListener implements View.OnClickListener {

	final Grade4GPackageListener l;

	Grade4GPackageSecondOptionListener(Grade4GPackageListener l) {
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the message is posted.
		l.act.dialog.dismiss();
		ServiceBusinessGrade4GSelectionActivity.handler.sendEmptyMessage(8194);
	}

}
