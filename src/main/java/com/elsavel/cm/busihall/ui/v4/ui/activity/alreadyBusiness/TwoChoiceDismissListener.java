/*
 * "取消" button of the this-month-only dialog. It only closes the choice dialog and sends no
 * request.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

class TwoChoiceDismissListener implements View.OnClickListener {

	final AlreadyBusinessActivity activity;
		
	TwoChoiceDismissListener(AlreadyBusinessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onInitPage();
	}

}
