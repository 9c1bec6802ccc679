/*
 * Dismisses the dialog and stamps the current time under "thisDate" in the app's shared data map.
 * Grade4GPackageListener writes the same key.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class Grade4GDateRefreshListener implements View.OnClickListener {

	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GDateRefreshListener(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.dismissDialog();
		act.app.getDataMap().put("thisDate", act.currentTimeMillis());
	}

}
