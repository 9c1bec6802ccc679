package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class Grade4GDateListener implements View.OnClickListener {

	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GDateListener(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.dismissDialog();
		// Stamps the current time under "thisDate" in the application's shared data map.
		act.app.getDataMap().put("thisDate", act.currentTimeMillis());
	}

}
