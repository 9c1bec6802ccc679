/*
 * "下月取消" button of the next-month-only dialog. It closes the choice dialog, stores period "1" and
 * posts the tip request as 1002.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

class NextMonthCancelDialogListener implements View.OnClickListener {

	final AlreadyBusinessActivity activity;
		
	NextMonthCancelDialogListener(AlreadyBusinessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onInitPage();
		activity.period="1";//1表示下月取消
		activity.postBusinessRequest(activity.tipPath,activity.offerId, "1",1002);
	}

}
