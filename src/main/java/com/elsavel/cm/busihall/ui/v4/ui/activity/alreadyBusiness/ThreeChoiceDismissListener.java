/*
 * Third button, "取消", of the three-button dialog. It only closes the choice dialog and sends no
 * request.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

class ThreeChoiceDismissListener implements View.OnClickListener{

	final AlreadyBusinessActivity activity;
		
	ThreeChoiceDismissListener(AlreadyBusinessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onInitPage();
	}

}
