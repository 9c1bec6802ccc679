/*
 * Forwards the submit click of CreditLinesForm to its confirmSubmit without checking the
 * selection.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;

class CreditSubmitListener implements View.OnClickListener {

	final CreditLinesForm form;

	CreditSubmitListener(CreditLinesForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.confirmSubmit();
	}

}
