/*
 * "本月取消" button of the three-button dialog. It closes the choice dialog, stores period "0" and
 * posts the tip request as 1002.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

class ThisMonthCancelChoiceListener implements View.OnClickListener{

	final AlreadyBusinessActivity activity;
		
	ThisMonthCancelChoiceListener(AlreadyBusinessActivity activity) {
		this.activity = activity;
	}
		
	
	@Override
	public void onClick(View v) {
		activity.onInitPage();
		activity.period="0";//0表示本月取消
		activity.postBusinessRequest(activity.tipPath,activity.offerId, "0",1002);
	}

}
