/*
 * Forwards the submit click of ColleagueNetworkForm straight to its confirmSubmit, with no input
 * check of its own.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;

class ColleagueSubmitListener implements View.OnClickListener {

	final ColleagueNetworkForm form;

	ColleagueSubmitListener(ColleagueNetworkForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.confirmSubmit();
	}

}
