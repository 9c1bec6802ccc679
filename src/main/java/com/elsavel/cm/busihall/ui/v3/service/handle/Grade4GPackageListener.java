/*
 * Handles the package-selection tap. It stamps the time and loads the package data. When a
 * questionnaire is active, it also shows a three-button dialog whose option listeners post
 * messages to the activity handler.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.ButtonListDialog;
import com.sh.cm.busihall.R;

class Grade4GPackageListener implements View.OnClickListener {

	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GPackageListener(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.dismissDialog();
		act.app.getDataMap().put("thisDate", act.currentTimeMillis());
		// iosLink "6002" loads with the select label, and any other value uses packageSelect. Both
		// use request code 1000.
		if (act.iosLink.equals("6002")) {
			act.loadData(act.getResources().getString(R.string.select),
					1000);
		} else {
			act.loadData(act.getResources().getString(R.string.packageSelect),
					1000);
		}

		if ("1".equals(act.questionnaireStatus)) {
			// The buttons map in order to posting 8193, plain dismissal, and posting 8194. The
			// dialog is stored in act.dialog, which those listeners dismiss.
			act.dialog = new ButtonListDialog(act, act.questionnaireTitle,
					new String[] { act.button1Text, act.button2Text,
							act.button3Text }, new View.OnClickListener[] {
							new Grade4GPackageFirstOptionListener(this),
							new Grade4GPackageCancelListener(this),
							new Grade4GPackageSecondOptionListener(this) });
			// Not cancelable, so the back key cannot close it; the user must choose one of the
			// buttons.
			act.dialog.setCancelable(false);
			if (!act.dialog.isShowing()) {
				act.dialog.show();
			}
		}
	}

}
