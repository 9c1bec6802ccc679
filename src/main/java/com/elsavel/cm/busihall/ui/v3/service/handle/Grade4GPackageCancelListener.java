/*
 * Handles the middle questionnaire button: it closes act.dialog, reached through the parent
 * Grade4GPackageListener, and posts no handler message.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class Grade4GPackageCancelListener implements View.OnClickListener {

	final Grade4GPackageListener l;

	Grade4GPackageCancelListener(Grade4GPackageListener l) {
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		l.act.dialog.dismiss();
	}

}
