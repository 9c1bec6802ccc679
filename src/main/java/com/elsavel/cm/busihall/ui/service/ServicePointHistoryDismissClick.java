/*
 * Closes the points history error dialog and then the activity; nothing happens if the dialog is
 * null or not showing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭对话框点击
 * 
 *
 *
 */
class ServicePointHistoryDismissClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryDismissClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		if (owner.errorDialog != null && owner.errorDialog.isShowing()) {
			owner.errorDialog.dismiss();
			owner.finish();
		}
		
	}

}
