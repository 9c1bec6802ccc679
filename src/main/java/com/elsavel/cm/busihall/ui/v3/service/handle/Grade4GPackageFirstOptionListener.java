package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class Grade4GPackageFirstOptionListener implements View.OnClickListener {

	final Grade4GPackageListener l;

	Grade4GPackageFirstOptionListener(Grade4GPackageListener l) {
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		// Closes the questionnaire dialog, then posts 8193 to the static handler.
		l.act.dialog.dismiss();
		ServiceBusinessGrade4GSelectionActivity.handler.sendEmptyMessage(8193);
	}

}
