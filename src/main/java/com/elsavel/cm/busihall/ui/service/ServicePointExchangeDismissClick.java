/*
 * Closes the points exchange dialog and then the screen itself; if the dialog is null or already
 * hidden, the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 对话框退出点击
 * 
 *
 *
 */
class ServicePointExchangeDismissClick implements OnClickListener {
	
	final ServicePointExchangeTrendPWD owner;
	


	ServicePointExchangeDismissClick(ServicePointExchangeTrendPWD owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.finish();
		}
	}

}
